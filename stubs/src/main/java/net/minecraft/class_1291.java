// Stand-in for Minecraft 1.21.11 net.minecraft.class_1291 (StatusEffect), written for running the mod here.
package net.minecraft;

public class class_1291 {
    private final boolean beneficial;

    public class_1291(boolean beneficial) { this.beneficial = beneficial; }

    public boolean method_5573() { return beneficial; }

    /** Its id in class_7923.STATUS_EFFECTS, e.g. minecraft:speed. */
    public class_2960 id() { return class_7923.STATUS_EFFECTS.method_10221(this); }
}
