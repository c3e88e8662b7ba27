// Stand-in for Minecraft 1.21.11 net.minecraft.class_9331 (ComponentType), written for running the mod here.
package net.minecraft;

/** The type of one piece of item data (see class_9334). */
public final class class_9331<T> {
}
