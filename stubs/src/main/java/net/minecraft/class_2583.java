// Stand-in for Minecraft 1.21.11 net.minecraft.class_2583 (Style), written for running the mod here.
package net.minecraft;

/** Colour, bold and italic; the console prints plain text, so nothing is kept. */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583();

    private class_2583() {}

    public class_2583 method_27703(class_5251 c) { return this; }
    public class_2583 method_10977(class_124 f) { return this; }
    public class_2583 method_10982(Boolean b) { return this; }
    public class_2583 method_10978(Boolean i) { return this; }
}
