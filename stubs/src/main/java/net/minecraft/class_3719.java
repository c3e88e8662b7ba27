// Stand-in for Minecraft 1.21.11 net.minecraft.class_3719 (BarrelBlockEntity), written for running the mod here.
package net.minecraft;

/** 27 slots. */
public class class_3719 extends class_2586.Container {
    public class_3719(class_2338 pos, class_2680 state) { super(pos, state, 27); }
}
