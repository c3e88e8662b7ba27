// Stand-in for Minecraft 1.21.11 net.minecraft.class_7157 (CommandRegistryAccess), written for running the mod here.
// The mod only passes it along; it has no members.
package net.minecraft;

public class class_7157 {
}
