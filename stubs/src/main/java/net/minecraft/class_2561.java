// Stand-in for Minecraft 1.21.11 net.minecraft.class_2561 (Text), written for running the mod here.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) { return new class_5250(text); }
    static class_5250 method_43473() { return new class_5250(""); }

    /** The plain text of this and its appended parts, § codes kept as given. */
    String getString();
}
