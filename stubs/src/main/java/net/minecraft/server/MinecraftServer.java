// Stand-in for Minecraft 1.21.11 net.minecraft.server.MinecraftServer, written for running the mod here.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this, class_2960.method_60654("minecraft:overworld"));
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    public int method_3780() { return ticks; }
    public class_3324 method_3760() { return playerManager; }
    /**
     * Only the overworld is listed, where Minecraft's server also holds the Nether and the End.
     */
    public Iterable<class_3218> method_3738() { return List.of(overworld); }
    public class_3218 getOverworld() { return overworld; }

    /** Queued from any thread; runs on the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        ticks++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
