// Stand-in for Minecraft 1.21.11 net.minecraft.class_5819 (Random), written for running the mod here.
package net.minecraft;

/** Handed to a crop's growth; nothing here draws from it. */
public class class_5819 {
}
