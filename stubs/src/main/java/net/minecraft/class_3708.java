// Stand-in for Minecraft 1.21.11 net.minecraft.class_3708 (BarrelBlock), written for running the mod here.
package net.minecraft;

/** A barrel facing any of six directions; its block entity is a 27-slot class_3719. */
public class class_3708 extends class_2248 {
    public class_3708(class_2960 id) { super(id, class_2741.FACING); }

    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_3719(pos, state); }
}
