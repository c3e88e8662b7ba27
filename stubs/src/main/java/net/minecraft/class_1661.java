// Stand-in for Minecraft 1.21.11 net.minecraft.class_1661 (PlayerInventory), written for running the mod here.
package net.minecraft;

import java.util.Arrays;

/** 36 main slots (0-8 the hotbar); the selected hotbar slot 0 is the main hand. */
public class class_1661 implements class_1263 {
    private final class_1799[] main = new class_1799[36];
    private int selected = 0;

    public class_1661() { Arrays.fill(main, class_1799.field_8037); }

    @Override public int method_5439() { return main.length; }
    @Override public class_1799 method_5438(int slot) { return main[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { main[slot] = stack; }
    @Override public void method_5431() {}

    public class_1799 getMainHand() { return main[selected]; }
    public void setMainHand(class_1799 stack) { main[selected] = stack; }

    /** Tops up stacks of the same item (main hand first), then fills empty slots; the stack keeps what did not fit. True when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int max = stack.method_7909().method_7882();
        for (int n = -1; n < main.length && !stack.method_7960(); n++) {
            class_1799 s = main[n < 0 ? selected : n];
            if (s.method_7960() || !s.canStackWith(stack) || s.method_7947() >= max) continue;
            int move = Math.min(stack.method_7947(), max - s.method_7947());
            s.method_7933(move);
            stack.method_7934(move);
        }
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (!main[i].method_7960()) continue;
            int move = Math.min(stack.method_7947(), max);
            main[i] = stack.method_46651(move);
            stack.method_7934(move);
        }
        return stack.method_7960();
    }
}
