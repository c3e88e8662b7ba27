// Stand-in for Minecraft 1.21.11 net.minecraft.class_634 (ClientPlayNetworkHandler), written for running the mod here.
// Only what JobsClient calls; standin.Client builds it.
package net.minecraft;

import java.util.function.Consumer;

public class class_634 {
    private final Consumer<String> commandSink;

    /** commandSink: receives each chat command (without the slash), i.e. what would go to the server. */
    public class_634(Consumer<String> commandSink) { this.commandSink = commandSink; }

    /** sendChatCommand. */
    public void method_45730(String command) { commandSink.accept(command); }
}
