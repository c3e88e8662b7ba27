// Stand-in for Minecraft 1.21.11 net.minecraft.class_1263 (Inventory), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();

    /** "  N: COUNTx id ..." for each non-empty slot. */
    default List<String> describeSlots() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < method_5439(); i++)
            if (!method_5438(i).method_7960()) out.add("  " + i + ": " + method_5438(i).describe());
        return out;
    }
}
