// Stand-in for Minecraft 1.21.11 net.minecraft.class_8242 (SignText), written for running the mod here.
package net.minecraft;

/** The four lines of one side of a sign. Immutable; there is no chat filter here, so filtered lines equal the raw ones. */
public final class class_8242 {
    private final class_2561[] lines;

    public class_8242() { this(new class_2561[] {class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473()}); }
    private class_8242(class_2561[] lines) { this.lines = lines; }

    public class_2561 method_49859(int line, boolean filtered) { return lines[line]; }

    public class_8242 method_49857(int line, class_2561 text) {
        class_2561[] copy = lines.clone();
        copy[line] = text;
        return new class_8242(copy);
    }
}
