// Stand-in for Minecraft 1.21.11 net.minecraft.class_2596 (Packet), written for running the mod here.
package net.minecraft;

/** Something sent to a player's connection. */
public interface class_2596<T> {
    /** What the stand-in host prints for it. */
    String describe();
}
