// Stand-in for Minecraft 1.21.11 net.minecraft.class_3908 (NamedScreenHandlerFactory), written for running the mod here.
package net.minecraft;

/** Makes a menu and names it (the title of "[screen NAME] title"). */
public interface class_3908 extends class_1270 {
    class_2561 getDisplayName();
}
