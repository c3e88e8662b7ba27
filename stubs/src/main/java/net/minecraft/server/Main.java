// Stand-in for Minecraft 1.21.11 net.minecraft.server.Main (the dedicated server's start), written for running the mod here:
// Start 1 of DESIGN.md, a console reading one line per action from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import standin.Console;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; !Console.stopped() && (l = in.readLine()) != null; ) line(l);
        shutdown();
    }

    /** Loads the mod (main entrypoints), registers commands, fires SERVER_STARTED; once per JVM. */
    public static MinecraftServer boot() { return Console.boot(); }

    /** One console line, as typed. */
    public static void line(String line) { Console.line(line); }

    /** Every player leaves, as at a shutdown. */
    public static void shutdown() { Console.shutdown(); }
}
