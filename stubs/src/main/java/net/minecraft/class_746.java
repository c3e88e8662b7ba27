// Stand-in for Minecraft 1.21.11 net.minecraft.class_746 (ClientPlayerEntity), written for running the mod here.
// Only what JobsClient reads; standin.Client builds it.
package net.minecraft;

public class class_746 {
    /** networkHandler. */
    public final class_634 field_3944;

    public class_746(class_634 networkHandler) { this.field_3944 = networkHandler; }
}
