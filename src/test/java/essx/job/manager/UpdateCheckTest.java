/*
 * Tests the update checker against a local VersionApiServer that serves a versions.json file the
 * tests rewrite. System.out is captured for the whole class so that log and chat lines can be
 * searched. boot starts the API, points the essx.jobs.updateApi property at it and boots the
 * server, whose start-up check must log the newer version. Each test then calls
 * UpdateChecker.check itself and waits in awaitLog for the expected line. Chat from a check shows
 * up only after a tick, which runs the task the checker queues.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.VersionApiServer;

/** Job 32: the update check on server start against the version API stand-in. */
class UpdateCheckTest {
    static final String NEWER = "Update available! Current: 1.2.1-1.21.11 \u2192 Latest: 1.3.0-1.21.11";
    static final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    static PrintStream original;
    static Path versions;
    static VersionApiServer api;
    static MinecraftServer server;

    @BeforeAll
    static void boot() throws Exception {
        original = System.out;
        // Autoflush is on, so each line lands in the buffer as it is printed; the buffer only
        // grows, so every wait searches from a recorded length.
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        versions = Files.createDirectories(Path.of("update-check")).resolve("versions.json");
        writeNewer();
        api = VersionApiServer.start(0, "essx-jobs", versions, 0);
        // Set before boot so that the check fired at start already asks this server.
        System.setProperty("essx.jobs.updateApi", api.url());
        server = Main.boot(); // fires SERVER_STARTED, whose listener runs UpdateChecker.check
        awaitLog(0, NEWER);
        Main.line("tick"); // a running server ticks: the start answer's execute() task runs, nobody online
    }

    @AfterAll
    static void stop() {
        Main.shutdown();
        api.stop();
        System.setOut(original);
    }

    @Test
    void opsOnlineAreToldOfANewerVersion() throws Exception {
        assertFalse(output().contains("[chat "), "nobody was online at the start check");
        // Rewritten because otherAnswers, when it runs first, leaves other entries in the file.
        writeNewer();
        Main.line("join Alice");
        Main.line("op Alice");
        Main.line("join Bob");
        int mark = output().length();
        UpdateChecker.check(server); // as the SERVER_STARTED listener does
        awaitLog(mark, NEWER + " | ");
        Main.line("tick");
        String after = output().substring(mark);
        // Counted by splitting with limit -1: exactly one chat line reaches Alice, the op, and
        // none reaches Bob, who is online but not op.
        assertEquals(1, after.split("\\[chat Alice\\]", -1).length - 1, after);
        assertTrue(after.contains("[chat Alice] \u00a7e[ESSX Jobs] \u00a7aUpdate available! \u00a77Current: \u00a7c1.2.1-1.21.11"
                + " \u00a77\u2192 \u00a7aLatest: \u00a721.3.0-1.21.11"), after);
        assertFalse(after.contains("[chat Bob]"), after);
        Main.line("leave Alice");
        Main.line("leave Bob");
    }

    @Test
    void otherAnswers() throws Exception {
        // The newest fabric entry for 1.21.11 equals the current version and the neoforge entry
        // does not count, so nothing newer exists.
        writeVersions(version("1.2.1-1.21.11", "1.21.11", "fabric") + "," + version("1.0.0", "1.21.11", "neoforge"));
        checkLogs("Up to date! (1.2.1-1.21.11)");
        writeVersions(version("1.1.9-1.21.11", "1.21.11", "fabric")); // an older one is no update
        checkLogs("Up to date! (1.2.1-1.21.11)");

        // No entry matches both game version 1.21.11 and the fabric loader.
        writeVersions(version("1.3.0-1.21.10", "1.21.10", "fabric") + "," + version("1.3.0-neo", "1.21.11", "neoforge"));
        checkLogs("No versions found");

        // Same versions file, but this server answers with status 500.
        VersionApiServer failing = VersionApiServer.start(0, "essx-jobs", versions, 500);
        System.setProperty("essx.jobs.updateApi", failing.url());
        checkLogs("Update check failed: HTTP 500");
        failing.stop(); // now nothing listens at that address

        checkLogs("Update check failed");
        // Puts the working API back for tests that run after this one.
        System.setProperty("essx.jobs.updateApi", api.url());
    }

    static void checkLogs(String text) throws Exception {
        int mark = output().length();
        UpdateChecker.check(server);
        awaitLog(mark, "[ESSX Jobs] " + text);
    }

    static void awaitLog(int from, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to 10 seconds; searching from the offset keeps lines from
        // earlier checks from ending the wait.
        while (!output().substring(from).contains(text)) {
            if (System.currentTimeMillis() > end) fail("no \"" + text + "\" in:\n" + output().substring(from));
            Thread.sleep(20);
        }
        // the answer's execute() task is queued after its log line: wait for the checker to finish
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("ESSX-Jobs-UpdateChecker")) t.join(10_000);
    }

    static String output() {
        return captured.toString(StandardCharsets.UTF_8);
    }

    static String version(String number, String game, String loader) {
        return "{\"version_number\":\"" + number + "\",\"game_versions\":[\"" + game + "\"],\"loaders\":[\"" + loader + "\"]}";
    }

    static void writeNewer() throws Exception {
        writeVersions(version("1.3.0-1.21.11", "1.21.11", "fabric") + "," + version("1.2.1-1.21.11", "1.21.11", "fabric"));
    }

    static void writeVersions(String objects) throws Exception {
        Files.writeString(versions, "[" + objects + "]");
    }
}
