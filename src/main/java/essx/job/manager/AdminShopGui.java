/*
 * Opens an admin shop screen for a server player when ShopManager reports the shop enabled, and
 * otherwise only sends a disabled message. buildInventory fills a fresh 54-slot inventory with a
 * background item, puts up to the first 45 shop entries at their own index, and places a coin
 * balance item at slot 49. AdminShopHandler turns clicks on slots 0-44 into purchases by looking
 * up the entry at that same index. It checks the coins held in JobManager, deducts and saves the
 * price, and hands over the item. It then closes and reopens the shop so the icons and balance are
 * rebuilt.
 */
package essx.job.manager;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class AdminShopGui {

    public static void open(class_3222 player) {
        ShopManager shop = ShopManager.getInstance();
        if (!shop.isEnabled()) {
            player.method_7353(class_2561.method_43470("§c[ESSX Shop] The admin shop is currently disabled."), false);
            return;
        }

        // The inventory is rebuilt on every open, so the balance shown is the one at the moment of
        // opening.
        class_1277 inv = buildInventory(player);

        // The factory lambda captures inv, so the handler shows the slots filled by
        // buildInventory.
        player.method_17355(new class_747(
            (syncId, playerInv, opener) -> new AdminShopHandler(syncId, playerInv, inv),
            class_2561.method_43470("§6⚑ §eESSX Admin Shop §6⚑")
        ));
    }

    private static class_1277 buildInventory(class_3222 player) {
        ShopManager shop = ShopManager.getInstance();
        List<ShopManager.ShopEntry> entries = shop.getEntries();

        // 54 slots make six rows of nine, matching the row count 6 passed to the handler's
        // superclass constructor.
        class_1277 inv = new class_1277(54);

        class_1799 bg = new class_1799(class_1802.field_8871);
        bg.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
        // Every slot gets the background first; entry icons and the balance item then overwrite
        // their slots.
        for (int i = 0; i < 54; i++) inv.method_5447(i, bg.method_7972());

        // Slot i holds entry i, which the click handler relies on when it calls
        // getEntry(slotIndex). With 50 entries, slots 0-44 are filled and entries 45-49 cannot be
        // bought from this screen.
        for (int i = 0; i < Math.min(entries.size(), 45); i++) {
            ShopManager.ShopEntry entry = entries.get(i);
            class_1799 icon = buildShopIcon(entry, player);
            inv.method_5447(i, icon);
        }

        // Balance display in the bottom row
        class_1799 info = new class_1799(class_1802.field_8397);
        JobData data = JobManager.getInstance().getData(player);
        info.method_57379(class_9334.field_49631, class_2561.method_43470("§6Your Coins"));
        info.method_57379(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43470("§eCoins: §6" + data.getTotalCoins())
        )));
        // Slot 49 is the middle of the bottom row (slots 45-53), outside the clickable entry area.
        inv.method_5447(49, info);

        return inv;
    }

    /**
     * The display name and lore set here replace any carried by entry.toStack(), so the lore shows
     * amount and price.
     */
    private static class_1799 buildShopIcon(ShopManager.ShopEntry entry, class_3222 player) {
        class_1799 stack = entry.toStack();
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("§f" + entry.displayName()));
        stack.method_57379(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43470("§7Amount: §f" + entry.amount),
            class_2561.method_43470("§7Price: §6" + entry.price + " coins"),
            class_2561.method_43470(""),
            class_2561.method_43470("§aClick to buy")
        )));
        return stack;
    }

    public static class AdminShopHandler extends class_1707 {
        private final class_1277 inv;

        public AdminShopHandler(int syncId, class_1661 playerInv, class_1277 inv) {
            super(class_3917.field_17327, syncId, playerInv, inv, 6);
            this.inv = inv;
        }

        @Override
        public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
            if (!(player instanceof class_3222 sp)) return;
            // super is never called, so the base click handling never runs here; clicks outside
            // 0-44 just return.
            if (slotIndex < 0 || slotIndex >= 45) return;
            if (slotIndex == 49) return;

            ShopManager shop = ShopManager.getInstance();
            ShopManager.ShopEntry entry = shop.getEntry(slotIndex);
            // A null from getEntry ends the click before any coins are charged.
            if (entry == null) return;

            JobData data = JobManager.getInstance().getData(sp);
            // The check is strict, so an equal balance is enough: 100 coins buys a 100-coin item
            // and leaves 0.
            if (data.getTotalCoins() < entry.price) {
                sp.method_7353(class_2561.method_43470(
                    "§cNot enough coins! You need §6" + entry.price + " §ccoins but have §6" + data.getTotalCoins() + "§c."
                ), false);
                return;
            }

            // Coins are deducted and saved under the player's name string before the item is
            // handed over.
            data.addCoins(-entry.price);
            JobConfig.getInstance().savePlayer(sp.method_5477().getString(), data);

            // Drop the item if the inventory has no room
            class_1799 give = entry.toStack();
            if (!sp.method_31548().method_7394(give)) {
                sp.method_7328(give, false);
            }

            sp.method_7353(class_2561.method_43470(
                "§aBought §f" + entry.amount + "x " + entry.displayName() + " §afor §6" + entry.price + " coins§a. Balance: §6" + data.getTotalCoins() + " coins§a."
            ), false);

            // Closing and reopening builds a new inventory, so the balance item shows the reduced
            // total.
            sp.method_7346();
            AdminShopGui.open(sp);
        }

        @Override
        public boolean method_7597(class_1657 player) {
            // Returns true for every player, with no further check.
            return true;
        }
    }
}
