// Stand-in for Minecraft 1.21.11 net.minecraft.class_1703 (ScreenHandler), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A menu: numbered slots, each one slot of some inventory. */
public abstract class class_1703 {
    public final int syncId;
    private final List<class_1263> slotInventories = new ArrayList<>();
    private final List<Integer> slotIndexes = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) { this.syncId = syncId; }

    protected void addSlot(class_1263 inventory, int index) { slotInventories.add(inventory); slotIndexes.add(index); }
    public class_1799 slotStack(int slot) { return slotInventories.get(slot).method_5438(slotIndexes.get(slot)); }

    /** A click on a slot; only the shift-click (quick move) is modelled here. */
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        if (action != class_1713.QUICK_MOVE) throw new UnsupportedOperationException("stand-in: only shift-click (quick move) is modelled for this menu");
        method_7601(player, slot);
    }

    public class_1799 method_7601(class_1657 player, int slot) {
        throw new UnsupportedOperationException("stand-in: quick move is not modelled for this menu");
    }

    /** A menu button; menus without buttons refuse. */
    public boolean method_7604(class_1657 player, int id) { return false; }

    /** The stand-in world has no reach limit, so a player can always keep using an open menu. */
    public boolean method_7597(class_1657 player) { return true; }

    /** Lines printed under "[screen NAME] title". */
    public abstract List<String> describeSlots();
}
