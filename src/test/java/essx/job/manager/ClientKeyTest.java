/*
 * Checks that Alt+E in a real client window opens the jobs menu exactly once, and that E alone or
 * Alt alone opens nothing. The test starts the client class in a child JVM on the X display and
 * collects its output lines on a reader thread into a shared list. It waits for the ready line,
 * then drives keys through xdotool. Once the child exits, it counts the screen lines it printed.
 * The list is guarded by its own monitor, and the test reads it only through copies taken under
 * that lock.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Job 33: the stand-in client (standin.Client) in a child JVM on the X display, keys pressed with xdotool. */
class ClientKeyTest {
    /**
     * Must match the client window's title exactly, because the xdotool search finds and focuses
     * the window by this name.
     */
    private static final String TITLE = "ESSX Jobs stand-in client";

    @Test
    void altEOpensTheJobsMenuOnceAndEAloneDoesNothing() throws Exception {
        // Without a DISPLAY variable the test is skipped, not failed, since neither the client
        // window nor xdotool can work.
        assumeTrue(System.getenv("DISPLAY") != null, "no X display (run the tests under xvfb-run)");
        // This is a relative path, so it lands under the test's working directory; the child runs
        // there and its files stay apart from the server tests' config/ and world/.
        File dir = new File("client-key"); // under target/test-run
        dir.mkdirs();
        // Uses the java binary of the JVM running the tests, so the child gets the same runtime
        // and, on the next line, the same class path.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The update check URL is set to the same local address ServerRun uses. Stderr is merged
        // into stdout so one reader sees every line, and "--seconds 6" is handed to the client,
        // which the test then expects to exit on its own.
        Process client = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dessx.jobs.updateApi=http://127.0.0.1:9/v2/project/essx-jobs/version", "standin.Client", "--seconds", "6").directory(dir).redirectErrorStream(true).start();
        List<String> out = new ArrayList<>();
        // Drains the child's output as it comes so the child never blocks on a full pipe. Each
        // line wakes the waiting test thread through notifyAll.
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) synchronized (out) { out.add(l); out.notifyAll(); }
            } catch (Exception ignored) { }
        });
        reader.start();
        try {
            // Waits at most 30 seconds for the ready line, rechecking every 200 ms or on each new
            // line. It gives up early if the child has already died, and the assertion below then
            // reports what it printed.
            long until = System.currentTimeMillis() + 30_000;
            synchronized (out) {
                while (out.stream().noneMatch(l -> l.startsWith("Client window ready")) && client.isAlive()
                        && System.currentTimeMillis() < until) out.wait(200);
            }
            assertTrue(snapshot(out).stream().anyMatch(l -> l.startsWith("Client window ready")), "client not ready: " + snapshot(out));

            // Both --sync flags block until the window exists and has focus, so the keys below
            // reach the client and not another window.
            xdotool("search", "--sync", "--name", TITLE, "windowfocus", "--sync");
            // Alt is held for half a second before and after E, so the combination spans at least
            // one client tick.
            xdotool("keydown", "alt", "sleep", "0.5", "key", "e", "sleep", "0.5", "keyup", "alt"); // ALT held over a tick
            Thread.sleep(500);
            xdotool("key", "e"); // E alone
            Thread.sleep(500);
            xdotool("key", "alt"); // ALT alone

            // The client is expected to close by itself; the join lets the reader thread add the
            // last lines, such as "Client closed", before they are checked.
            assertTrue(client.waitFor(30, TimeUnit.SECONDS), "client did not end");
            reader.join(5_000);
        } finally {
            // This runs in finally so a hung or failed test never leaves the child JVM running.
            client.destroyForcibly();
        }
        List<String> lines = snapshot(out);
        List<String> screens = lines.stream().filter(l -> l.startsWith("[screen ")).toList();
        // Exactly one screen line must appear: the Alt+E press opens the menu once, and the lone E
        // and lone Alt open nothing.
        assertEquals(1, screens.size(), "expected one menu: " + lines);
        assertTrue(screens.get(0).startsWith("[screen Player] ") && screens.get(0).contains("ESSX Jobs"), screens.get(0));
        assertTrue(lines.contains("Client closed"), "client did not close cleanly: " + lines);
        assertTrue(lines.stream().noneMatch(l -> l.startsWith("[error]")), lines.toString());
    }

    /**
     * Copies the list under its lock because the reader thread may still be appending; callers
     * work on the copy without holding the lock.
     */
    private static List<String> snapshot(List<String> out) {
        synchronized (out) { return new ArrayList<>(out); }
    }

    /**
     * Runs one xdotool command line, with stderr folded into the output so a failure message shows
     * in the assertion. It fails the test if the command takes more than 10 seconds or exits with
     * a nonzero code.
     */
    private static void xdotool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("xdotool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        assertTrue(p.waitFor(10, TimeUnit.SECONDS), "xdotool hung: " + cmd);
        String said = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.exitValue(), "xdotool failed: " + cmd + " " + said);
    }
}
