// Stand-in for Minecraft 1.21.11 net.minecraft.class_5250 (MutableText), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** A literal text with appended texts. */
public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    /** The console prints plain text, so the style is made but not kept. */
    public class_5250 method_27694(UnaryOperator<class_2583> styler) { styler.apply(class_2583.EMPTY); return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
