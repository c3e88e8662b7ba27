// Stand-in for Minecraft 1.21.11 net.minecraft.class_1269 (ActionResult), written for running the mod here.
package net.minecraft;

/** field_5811 PASS, field_5812 SUCCESS, field_5814 FAIL. */
public enum class_1269 {
    field_5811, field_5812, field_5814
}
