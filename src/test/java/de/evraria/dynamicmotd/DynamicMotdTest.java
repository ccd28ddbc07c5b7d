/*
 * Drives the plug-in end to end through the stub server. Each test loads the built plug-in from
 * target/classes into a fresh temporary plugins folder, feeds console lines, advances ticks and
 * checks what was printed to standard output. Tests that rewrite config.yml then reload, either
 * through the server or through the plug-in's own command, before pinging.
 */
package de.evraria.dynamicmotd;

import static de.evraria.dynamicmotd.Main.prefix;
import static org.junit.jupiter.api.Assertions.*;

import de.evraria.dynamicmotd.Listeners.PingEvent;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class DynamicMotdTest {

    /**
     * JUnit gives each test a new empty folder, so any config.yml found there was written while
     * this test's server started.
     */
    @TempDir
    File plugins;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    Path config;

    @BeforeEach
    void start() throws Exception {
        // The plug-in's classes stay loaded between tests, and with them the closed state.
        PingEvent.isClosed = false;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // target/classes must hold the built plug-in with its plugin.yml and config.yml, loaded as
        // one class path; building the server enables the plug-in at once.
        server = new Server(plugins, new File("target/classes"));
        // Follows the stub's rule of plugins folder, then the name from plugin.yml, then
        // config.yml.
        config = plugins.toPath().resolve("DynamicMotd/config.yml");
    }

    // Runs console lines (split at ';') and ticks; the output must hold each part.
    String run(int ticks, String lines, String... parts) {
        // Clearing first keeps the checks and the returned text limited to this call.
        out.reset();
        for (String line : lines.split(";")) {
            server.console(line);
        }
        // Ticks run after all lines, so a task those lines schedule fires here only if its delay
        // is at most ticks.
        server.tick(ticks);
        for (String part : parts) {
            assertTrue(out.toString().contains(part), out.toString());
        }
        return out.toString();
    }

    @Test
    void enable() {
        assertTrue(Files.exists(config));
        // Only the join line shows, because nothing the reload schedules is due within ticks 1 to
        // 4.
        assertEquals("Steve joined the game\n", run(4, "join Steve;reload"));
        // Tick 5 brings the load messages, ticks 6 to 54 stay silent and tick 55 shows the second
        // action bar, so the two messages are 50 ticks apart.
        run(1, "", "Plugin loaded.", "[Steve action bar] §dDynamicMotd Plugin §av1.0\n[Steve sound] BLOCK_NOTE_BLOCK_PLING");
        assertEquals("", run(49, ""));
        run(1, "", "[Steve action bar] §dby §aExampleDev\n[Steve sound]");
    }

    @Test
    void motd() {
        // With the whitelist off the ping shows the welcome text, with it on the maintenance text,
        // and after close the closed text, which wins even though the whitelist is still on.
        run(0, "ping;whitelist on;ping;dynamicmotd server close;ping", "§aWelcome!\nmotd: §eMaintenance", "motd: §cClosed");
    }

    @Test
    void help() {
        // The same help body is expected twice, framed by §7- lines, once for Steve and once for
        // the console.
        run(0, "join Steve motd.use;as Steve dynamicmotd help;dynamicmotd help", "-\n[Steve] " + texts.helpText + "\n[Steve] §7-", "[console] §7-");
    }

    @Test
    void reload() throws IOException {
        Files.writeString(config, "Motd:\n  WhitelistOff: Hello\n");
        // With WhitelistOn missing, the reload warns the sender yet reports success; the ping with
        // the whitelist off shows Hello, and with it on falls back to the error that names
        // Config.yml.
        run(0, "join Steve motd.use;as Steve dynamicmotd reload;ping;whitelist on;ping", "[Steve] " + prefix + "§cWhitelistOn was not set",
                "Config reloaded!", "motd: Hello\n", "motd: " + prefix + "§cConfig.yml");
    }

    @Test
    void emptyKeyAtEnable() throws IOException {
        Files.writeString(config, "Motd:\n  WhitelistOff: ''\n");
        // A server reload re-enables the plug-in, which treats the empty value as not set, so the
        // ping shows the config error.
        run(0, "reload;ping", "WhitelistOff was not set", "motd: " + prefix + "§cConfig.yml");
    }

    @Test
    void closeAndOpenByPlayer() {
        run(0, "join Steve motd.use;as Steve dynamicmotd server close;ping;as Steve dynamicmotd server open;ping",
                "Server closed!", "motd: §cClosed", "Server opened!", "motd: §aWelcome!");
    }

    @Test
    void closeAndOpenByConsole() {
        // Close and open issued from the console also reach the joined player.
        run(0, "join Steve;dynamicmotd server close;dynamicmotd server open",
                "[Steve] " + prefix + "Server closed §cby", "[Steve] " + prefix + "Server opened §cby");
    }

    @Test
    void joinWhileClosed() {
        // Alex lacks motd.join and sets off the notice; Bob holds it.
        run(1, "dynamicmotd server close;join Alex;join Bob motd.join", "The player §cAlex §etryed to join");
        // The kick is due in the second tick after the join, so it shows only in the next call,
        // and Bob is not kicked.
        assertEquals("Alex was kicked: " + prefix + "The Server is closed.\n", run(1, ""));
        // After reopening, a new join is not kicked within two ticks.
        assertFalse(run(2, "dynamicmotd server open;join Carl").contains("kicked:"));
    }

    @Test
    void tabComplete() {
        // The stub adds an empty last argument, so these show the first- and second-position
        // completions.
        run(0, "join Steve;tab Steve dynamicmotd;tab Steve dynamicmotd server", "[help, reload, server]\ncompletions: [open, close]");
    }

    @Test
    void commandErrors() {
        // A player without motd.use is refused, and the ping proves the server stayed open.
        run(0, "join Bob;as Bob dynamicmotd server close;ping", "[Bob] " + prefix + "§cYou don't", "motd: §aWelcome!");
        // A bare command yields the usage reminder.
        run(0, "join Steve motd.use;as Steve dynamicmotd", "Please use /dynamicmotd");
    }
}
