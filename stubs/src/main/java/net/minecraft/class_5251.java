// Stand-in for Minecraft 1.21.11 net.minecraft.class_5251 (TextColor), written for running the mod here.
package net.minecraft;

/** A text colour; see class_2583, which keeps none. */
public final class class_5251 {
    private class_5251() {}

    public static class_5251 method_27717(int rgb) { return new class_5251(); }
}
