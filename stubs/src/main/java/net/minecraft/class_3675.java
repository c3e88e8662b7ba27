// Stand-in for Minecraft 1.21.11 net.minecraft.class_3675 (InputUtil), written for running the mod here.
package net.minecraft;

public class class_3675 {
    /** InputUtil.Type; field_1668 is KEYSYM. */
    public enum class_307 { field_1668 }
}
