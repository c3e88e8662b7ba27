// Stand-in for Minecraft 1.21.11 net.minecraft.class_2583 (Style), written for running the mod here.
package net.minecraft;

/** Colour, bold and italic; null means "not set". Immutable. */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, null, null);

    private final class_5251 color;
    private final Boolean bold, italic;

    private class_2583(class_5251 color, Boolean bold, Boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public class_2583 method_27703(class_5251 c) { return new class_2583(c, bold, italic); }
    /** With the colour of a colour formatting; other formattings leave the colour unchanged. */
    public class_2583 method_10977(class_124 f) { return f.colorValue() == null ? this : method_27703(class_5251.method_27717(f.colorValue())); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic); }
    public class_2583 method_10978(Boolean i) { return new class_2583(color, bold, i); }

    public class_5251 color() { return color; }
    public boolean bold() { return Boolean.TRUE.equals(bold); }
    public boolean italic() { return Boolean.TRUE.equals(italic); }

    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
