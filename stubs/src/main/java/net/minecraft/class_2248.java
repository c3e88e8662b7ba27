// Stand-in for Minecraft 1.21.11 net.minecraft.class_2248 (Block), written for running the mod here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    private final class_2960 id;
    private final class_2680 defaultState;
    private class_1792 item;

    /** The default state takes each property's first value. */
    public class_2248(class_2960 id, class_2769<?>... properties) {
        this.id = id;
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>();
        for (class_2769<?> p : properties) m.put(p, p.values().get(0));
        defaultState = new class_2680(this, m);
    }

    public class_2960 id() { return id; }
    public class_2680 method_9564() { return defaultState; }
    public String method_63499() { return "block." + id.method_12836() + "." + id.method_12832(); }

    void linkItem(class_1792 item) { if (this.item == null) this.item = item; }

    /** The item for this block (crops: their seed item; blocks without one: air). */
    public class_1792 method_8389() {
        class_7923.bootstrap();
        return item != null ? item : class_1802.field_8162;
    }

    /** The block an item places or plants; air for other items. */
    public static class_2248 method_9503(class_1792 item) {
        return item.placedBlock() != null ? item.placedBlock() : class_2246.field_10124;
    }

    /** Drops a stack at a block position: prints "[drop] COUNTx id at X,Y,Z". */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (stack.method_7960()) return;
        standin.Out.line("[drop] " + stack.method_7947() + "x " + stack.method_7909().id() + " at " + pos);
    }

    /** The block entity a newly set state of this block gets; null for blocks without one. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }

    @Override public String toString() { return id.toString(); }
}
