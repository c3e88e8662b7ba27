// Stand-in for Minecraft 1.21.11 net.minecraft.class_310 (MinecraftClient), written for running the mod here.
// Only what JobsClient reads; standin.Client builds it.
package net.minecraft;

public class class_310 {
    private final class_1041 window;

    /** player: null until a player is in the world. */
    public class_746 field_1724;

    public class_310(class_1041 window) { this.window = window; }

    /** getWindow. */
    public class_1041 method_22683() { return window; }
}
