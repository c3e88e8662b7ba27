// Stand-in for Minecraft 1.21.11 net.minecraft.class_1268 (Hand), written for running the mod here.
package net.minecraft;

/** field_5808 is the main hand. */
public enum class_1268 {
    field_5808
}
