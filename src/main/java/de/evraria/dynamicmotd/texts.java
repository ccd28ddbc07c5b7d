/*
 * Holds the help text that mainCommand sends for the help subcommand.
 */
package de.evraria.dynamicmotd;

public class texts {
    public static String helpText = Main.prefix + "This plugin changes the Motd dynamically depending on things like Whitelist state, etc. all settings can be adjusted in the config.yml.";

}
