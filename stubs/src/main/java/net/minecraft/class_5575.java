// Stand-in for Minecraft 1.21.11 net.minecraft.class_5575 (TypeFilter), written for running the mod here.
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** The object as T, or null when it is not one. */
    T downcast(B obj);
}
