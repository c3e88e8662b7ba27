// Stand-in for Minecraft 1.21.11 net.minecraft.class_2625 (SignBlockEntity), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242(), back = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) { super(pos, state); }

    public class_8242 method_49853() { return front; }

    /** Sets the front (or back) text; answers whether it changed. */
    public boolean method_49840(class_8242 text, boolean front) {
        class_8242 old = front ? this.front : back;
        if (front) this.front = text; else back = text;
        return old != text;
    }

    /** "  line N: text" for the four front lines. */
    @Override public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) out.add("  line " + (i + 1) + ": " + front.method_49859(i, false).getString());
        return out;
    }
}
