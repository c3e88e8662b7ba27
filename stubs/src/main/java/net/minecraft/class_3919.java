// Stand-in for Minecraft 1.21.11 net.minecraft.class_3919 (ArrayPropertyDelegate), written for running the mod here.
package net.minecraft;

/** A fixed number of int properties of a menu. */
public class class_3919 {
    private final int[] values;

    public class_3919(int size) { values = new int[size]; }

    public void method_17391(int index, int value) { values[index] = value; }
    public int get(int index) { return values[index]; }
}
