// Stand-in for Minecraft 1.21.11 net.minecraft.class_2168 (ServerCommandSource), written for running the mod here.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import standin.Out;

import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    /** playerOrNull null = the console; level 0..4. */
    public class_2168(MinecraftServer server, class_3222 playerOrNull, int level) {
        this.server = server;
        this.player = playerOrNull;
        this.level = level;
    }

    /** getPlayer: null for the console. */
    public class_3222 method_44023() { return player; }

    /** getServer. */
    public MinecraftServer method_9211() { return server; }

    /** sendFeedback (the broadcast to other ops is not modelled). */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

    /** sendError. */
    public void method_9213(class_2561 message) { send(message); }

    /** getPermissions. */
    public Permissions method_75037() { return new Permissions(level); }

    private void send(class_2561 text) {
        if (player != null) player.method_7353(text, false);
        else Out.line("[console] " + text.getString());
    }

    /** Stand-in for the permission set: a Permission.Level is granted when its level is <= this level. */
    public record Permissions(int level) {
        public boolean hasPermission(class_12087 permission) {
            if (permission instanceof class_12087.class_12089 p) return p.level().ordinal() <= level;
            throw new UnsupportedOperationException("stand-in: only level permissions are modelled");
        }
    }
}
