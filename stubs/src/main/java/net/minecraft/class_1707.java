// Stand-in for Minecraft 1.21.11 net.minecraft.class_1707 (GenericContainerScreenHandler), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** rows*9 container slots (0..rows*9-1), then the player's main inventory 9-35 and hotbar 0-8. */
public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) addSlot(inventory, i);
        for (int i = 9; i < 36; i++) addSlot(playerInventory, i);
        for (int i = 0; i < 9; i++) addSlot(playerInventory, i);
    }

    @Override public List<String> describeSlots() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows * 9; i++) if (!slotStack(i).method_7960()) out.add("  " + i + ": " + slotStack(i).describe());
        return out;
    }
}
