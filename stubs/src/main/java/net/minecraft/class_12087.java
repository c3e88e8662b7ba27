// Stand-in for Minecraft 1.21.11 net.minecraft.class_12087 (Permission), written for running the mod here.
package net.minecraft;

public interface class_12087 {
    /** Permission.Level: a permission built from a permission level. */
    record class_12089(class_12094 level) implements class_12087 {}
}
