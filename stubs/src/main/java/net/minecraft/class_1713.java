// Stand-in for Minecraft 1.21.11 net.minecraft.class_1713 (SlotActionType), written for running the mod here.
package net.minecraft;

/** PICKUP is a plain click, QUICK_MOVE a shift-click. */
public enum class_1713 {
    PICKUP, QUICK_MOVE
}
