// Stand-in for Minecraft 1.21.11 net.minecraft.class_2586 (BlockEntity), written for running the mod here.
package net.minecraft;

import java.util.List;

public abstract class class_2586 {
    private final class_2338 pos;

    protected class_2586(class_2338 pos, class_2680 state) { this.pos = pos; }

    public class_2338 method_11016() { return pos; }

    /** Nothing is saved to disk here, so there is nothing to mark. */
    public void method_5431() {}

    /** Lines the console's look verb prints (sign lines, container slots). */
    public abstract List<String> describe();

    /** A block entity holding a fixed number of slots. */
    public abstract static class Container extends class_2586 implements class_1263 {
        private final class_1277 items;

        protected Container(class_2338 pos, class_2680 state, int size) { super(pos, state); items = new class_1277(size); }

        @Override public int method_5439() { return items.method_5439(); }
        @Override public class_1799 method_5438(int slot) { return items.method_5438(slot); }
        @Override public void method_5447(int slot, class_1799 stack) { items.method_5447(slot, stack); }
        @Override public List<String> describe() { return describeSlots(); }
    }
}
