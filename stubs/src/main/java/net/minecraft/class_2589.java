// Stand-in for Minecraft 1.21.11 net.minecraft.class_2589 (BrewingStandBlockEntity), written for running the mod here.
package net.minecraft;

/** 5 slots: 0-2 bottles, 3 ingredient, 4 fuel. Nothing brews on its own here; the console puts items in. */
public class class_2589 extends class_2586.Container {
    public class_2589(class_2338 pos, class_2680 state) { super(pos, state, 5); }
}
