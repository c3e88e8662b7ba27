// Stand-in for Minecraft 1.21.11 net.minecraft.class_3916 (LecternScreenHandler), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A lectern showing the book in slot 0 of its inventory, open at the page held in property 0. */
public class class_3916 extends class_1703 {
    private final class_1263 inventory;
    private final class_3919 properties;

    public class_3916(int syncId, class_1263 inventory, class_3919 properties) {
        super(class_3917.LECTERN, syncId);
        this.inventory = inventory;
        this.properties = properties;
        addSlot(inventory, 0);
    }

    public int page() { return properties.get(0); }

    /** 1 previous page, 2 next page, 3 take the book (into the inventory, or dropped), 100+N open page N. */
    @Override public boolean method_7604(class_1657 player, int id) {
        if (id == 1) { if (page() > 0) properties.method_17391(0, page() - 1); return true; }
        if (id == 2) { if (page() < pageCount() - 1) properties.method_17391(0, page() + 1); return true; }
        if (id == 3) {
            class_1799 book = inventory.method_5438(0);
            if (book.method_7960()) return false;
            inventory.method_5447(0, class_1799.field_8037);
            inventory.method_5431();
            if (!player.method_31548().method_7394(book)) player.method_7328(book, false);
            return true;
        }
        if (id >= 100) { properties.method_17391(0, id - 100); return true; }
        return false;
    }

    private int pageCount() {
        class_9302 c = inventory.method_5438(0).method_58694(class_9334.field_49606);
        return c == null ? 0 : c.pages().size();
    }

    /** The book line, then each page ("page N:" and its text, "(open)" on the current one). */
    @Override public List<String> describeSlots() {
        List<String> out = new ArrayList<>();
        class_1799 book = inventory.method_5438(0);
        if (book.method_7960()) return out;
        out.add("  0: " + book.describe());
        class_9302 c = book.method_58694(class_9334.field_49606);
        if (c != null) for (int i = 0; i < c.pages().size(); i++)
            out.add("  page " + (i + 1) + (i == page() ? " (open)" : "") + ": " + c.pages().get(i).raw().getString());
        return out;
    }
}
