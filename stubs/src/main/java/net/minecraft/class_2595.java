// Stand-in for Minecraft 1.21.11 net.minecraft.class_2595 (ChestBlockEntity), written for running the mod here.
package net.minecraft;

/** 27 slots; also the block entity of trapped chests. */
public class class_2595 extends class_2586.Container {
    public class_2595(class_2338 pos, class_2680 state) { super(pos, state, 27); }
}
