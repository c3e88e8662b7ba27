// Stand-in for Minecraft 1.21.11 net.minecraft.class_1041 (Window), written for running the mod here.
// Only what JobsClient calls; standin.Client builds it.
package net.minecraft;

public class class_1041 {
    private final long handle;

    /** handle: the GLFW window. */
    public class_1041(long handle) { this.handle = handle; }

    /** getHandle. */
    public long method_4490() { return handle; }
}
