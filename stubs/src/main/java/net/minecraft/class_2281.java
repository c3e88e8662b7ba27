// Stand-in for Minecraft 1.21.11 net.minecraft.class_2281 (ChestBlock), written for running the mod here.
package net.minecraft;

/** A chest facing a horizontal direction; its block entity is a 27-slot class_2595. */
public class class_2281 extends class_2248 {
    public class_2281(class_2960 id) { super(id, class_2741.field_12481); }

    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}
