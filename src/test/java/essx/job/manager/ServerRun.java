package essx.job.manager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test helper: the stand-in server console (net.minecraft.server.Main) started as the README
 * starts it, in the working directory (target/test-run), in a class loader of its own so the
 * mod's singletons and event lists start anew for each run. Output is captured.
 */
final class ServerRun implements AutoCloseable {
    private static final PrintStream REAL = System.out;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final URLClassLoader loader;
    private final Class<?> main;

    /** Starts a server; with wipe, config/ and world/ of earlier runs are removed first. */
    ServerRun(boolean wipe) throws Exception {
        if (wipe) wipe();
        // The update check asks this machine (a closed port) unless a test points it elsewhere.
        if (System.getProperty("essx.jobs.updateApi") == null)
            System.setProperty("essx.jobs.updateApi", "http://127.0.0.1:9/v2/project/essx-jobs/version");
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { synchronized (buf) { buf.write(b); } REAL.write(b); }
        }, true, StandardCharsets.UTF_8));
        String[] cp = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[cp.length];
        for (int i = 0; i < cp.length; i++) urls[i] = new File(cp[i]).toURI().toURL();
        loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        main = loader.loadClass("net.minecraft.server.Main");
        main.getMethod("boot").invoke(null);
        for (int i = 0; i < 500 && !out().contains("Update check"); i++) Thread.sleep(10); // logged from a thread
    }

    ServerRun() throws Exception { this(true); }

    /** Runs console lines and returns what they printed. */
    String line(String... lines) throws Exception {
        int from = size();
        for (String l : lines) main.getMethod("line", String.class).invoke(null, l);
        return out().substring(from);
    }

    /** NAME walks along x (at y 64, z 0) from FROM to TO on the ground, 9 blocks a tick (10 or more is no walk). */
    String walk(String name, int from, int to) throws Exception {
        List<String> lines = new ArrayList<>();
        for (int x = Math.min(from + 9, to); ; x = Math.min(x + 9, to)) {
            lines.add("move " + name + " " + x + " 64 0");
            lines.add("tick");
            if (x == to) break;
        }
        return line(lines.toArray(String[]::new));
    }

    /** Everything printed since the start. */
    String out() {
        synchronized (buf) { return buf.toString(StandardCharsets.UTF_8); }
    }

    private int size() { return out().length(); }

    static String read(String path) throws Exception { return Files.readString(Path.of(path)); }

    static void write(String path, String text) throws Exception {
        Files.createDirectories(Path.of(path).getParent());
        Files.writeString(Path.of(path), text);
    }

    @Override public void close() throws Exception {
        main.getMethod("shutdown").invoke(null);
        System.setOut(REAL);
        loader.close();
    }

    /** Removes config/ and world/ of earlier runs (before writing a run's own config). */
    static void wipe() throws Exception { delete(Path.of("config")); delete(Path.of("world")); }

    private static void delete(Path p) throws Exception {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
