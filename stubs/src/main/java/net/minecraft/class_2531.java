// Stand-in for Minecraft 1.21.11 net.minecraft.class_2531 (TrappedChestBlock), written for running the mod here.
package net.minecraft;

public class class_2531 extends class_2281 {
    public class_2531(class_2960 id) { super(id); }
}
