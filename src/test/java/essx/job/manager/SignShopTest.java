/*
 * Builds sign shops on containers from the server console and checks creation, buying, selling,
 * stock displays and protection. Each test starts a server where Alice has 10 coins and Carol 20.
 * Shops are set up by placing a container, filling it, placing an [ESSX SHOP] sign next to it and
 * letting the owner right-click it. Other players then buy with "use" (right-click) and sell with
 * "attack" (left-click). The helpers at the end build those console lines and assert that each
 * expected fragment appears in the output.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 25-29: sign shops built, used and protected from the stand-in server console. */
class SignShopTest {

    @Test
    void creationFillsLine2FromTheDoubleChestsOtherHalf() throws Exception {
        try (ServerRun r = start()) {
            String out = go(r, """
                join Alice
                setblock 12 64 12 chest north type=left
                setblock 13 64 12 chest north type=right
                put 13 64 12 7 emerald 2
                sign 12 64 13 south [essx shop]||1:5|
                use Alice 12 64 13
                look 12 64 13""");
            has(out, "[spawn] minecraft:item_display (minecraft:emerald) at 12.5,65.35,12.5",
                "[chat Alice] §a[ESSX Shop] Shop created! §7Left-click=sell, Right-click=buy.",
                "  line 1: [ESSX SHOP]\n  line 2: emerald\n  line 3: 1:5\n  line 4: Alice");
        }
    }

    @Test
    void buyingPaysTheOnlineOwnerAndDropsWhatDoesNotFit() throws Exception {
        try (ServerRun r = start()) {
            go(r, "join Alice\njoin Bob\njoin Carol");
            // Bob has no coins of his own, so he first earns 20 by selling to Carol's shop.
            earn20(r);
            shop(r, "Alice", 2, "chest", "apple", 3, "1:10");
            // Bob pays 10 and keeps 10. Alice's 10 becomes 20, and the chest goes from 3 apples to
            // 2.
            String out = go(r, "use Bob 2 64 1\nlook 2 64 0\ninv Bob");
            has(out, "[chat Alice] §aBob bought §f1x Apple §afor §610 coins§a.",
                "[chat Bob] §aBought §f1x Apple §afor §610 coins§a.",
                "[look 2,64,0] minecraft:chest[facing=north,type=single]\n  0: 2x minecraft:apple", "[inv Bob]\n  0: 1x minecraft:apple");
            // 63 apples top slot 0 up to 64 and 2240 stone fill the other 35 slots, so the next
            // apple is dropped. Alice leaves first so she is offline for that sale.
            out = go(r, "give Bob apple 63\ngive Bob stone 2240\nleave Alice\nuse Bob 2 64 1");
            has(out, "[drop] 1x minecraft:apple at 0,64,0", "[chat Bob] §aBought §f1x Apple");
            // the owner was offline: the second price is paid into her stored entry
            has(go(r, "join Alice\nAlice /shop"), "§eCoins: §630");
            // Bob's second purchase took his last 10 coins.
            has(go(r, "Bob /shop"), "§eCoins: §60");
        }
    }

    @Test
    void sellingPaysHalfThePriceAtLeastOne() throws Exception {
        try (ServerRun r = start()) {
            go(r, "join Alice\njoin Bob");
            shop(r, "Alice", 2, "barrel", "gold_ingot", 1, "3:5");
            // Selling 3 gold at a price of 5 pays 5 / 2 = 2 coins. The barrel goes from 1 to 4
            // ingots and Bob keeps 1 of his 4.
            String out = go(r, "give Bob gold_ingot 4\nattack Bob 2 64 1\nlook 2 64 0\ninv Bob");
            has(out, "[chat Bob] §aSold §f3x Gold Ingot §afor §62 coins§a.",
                "[chat Alice] §aBob sold §f3x Gold Ingot §ato your shop.",
                "[look 2,64,0] minecraft:barrel[facing=north]\n  0: 4x minecraft:gold_ingot", "[inv Bob]\n  0: 1x minecraft:gold_ingot");
            shop(r, "Alice", 5, "chest", "gold_ingot", 1, "1:1");
            // At a price of 1, half rounds down to 0 and is raised to the minimum of 1 coin.
            has(go(r, "attack Bob 5 64 1"), "[chat Bob] §aSold §f1x Gold Ingot §afor §61 coins§a.");
            has(go(r, "Bob /shop"), "§eCoins: §63");
            // the owner paid those 3 coins; with too few left she buys nothing
            has(go(r, "Alice /shop"), "§eCoins: §67");
            shop(r, "Alice", 8, "chest", "gold_ingot", 1, "2:16");
            // At 2:16 she would owe 8 coins but has 7, so the sale is refused.
            has(go(r, "give Bob gold_ingot 2\nattack Bob 8 64 1"), "[chat Bob] §cThe shop owner cannot pay §68 coins§c!");
        }
    }

    @Test
    void soldOutAndRestock() throws Exception {
        try (ServerRun r = start()) {
            go(r, "join Alice\njoin Bob\njoin Carol");
            earn20(r);
            shop(r, "Alice", 2, "chest", "stone", 2, "2:4");
            // The added chest is a single chest beside the shop's chest; its stone must not count
            // as the shop's stock.
            go(r, "setblock 3 64 0 chest\nput 3 64 0 0 stone 64"); // a single chest beside it is no part of the shop
            String soldOut = "[spawn] minecraft:text_display (SOLD OUT) at 2.5,65.75,0.5";
            String itemBack = "[spawn] minecraft:item_display (minecraft:stone) at 2.5,65.35,0.5";
            // the owner empties the chest: the 40-tick scan shows SOLD OUT, the sign keeps its price
            String out = go(r, "put 2 64 0 0 air\ntick 39");
            assertFalse(out.contains("[spawn]"), out);
            // The 40th tick runs the scan: the item display goes and the SOLD OUT text display,
            // 0.4 higher, takes its place. The sign keeps its price, and a buy is refused.
            out = go(r, "tick\nlook 2 64 1\nuse Bob 2 64 1");
            has(out, "[discard] minecraft:item_display at 2.5,65.35,0.5", soldOut, "  line 3: 2:4",
                "[chat Bob] §cThis shop is sold out!");
            // a sale restocks
            has(go(r, "give Bob stone 2\nattack Bob 2 64 1"), "[discard] minecraft:text_display at 2.5,65.75,0.5", itemBack);
            // so does the owner, seen by the scan
            has(go(r, "put 2 64 0 0 air\ntick 40"), soldOut);
            has(go(r, "put 2 64 0 0 stone 2\ntick 40"), "[discard] minecraft:text_display at 2.5,65.75,0.5", itemBack);
            // buying the last lot writes SOLD OUT on the sign
            out = go(r, "use Bob 2 64 1\nlook 2 64 1");
            has(out, "[chat Bob] §aBought §f2x Stone §afor §64 coins§a.",
                "[discard] minecraft:item_display at 2.5,65.35,0.5", soldOut, "  line 3: SOLD OUT\n  line 4: Alice");
            // restocked after that: the scan puts the price back and the shop trades again
            out = go(r, "put 2 64 0 0 stone 4\ntick 40\nlook 2 64 1\nuse Bob 2 64 1");
            // The scan restores the 2:4 price line from the stock, and the shop sells again.
            has(out, "[discard] minecraft:text_display at 2.5,65.75,0.5", itemBack, "  line 3: 2:4\n  line 4: Alice",
                "[chat Bob] §aBought §f2x Stone §afor §64 coins§a.");
        }
    }

    @Test
    void onlyTheSneakingOwnerBreaksTheShop() throws Exception {
        try (ServerRun r = start()) {
            String out = go(r, """
                join Alice
                join Bob
                setblock 5 64 5 trapped_chest east
                put 5 64 5 0 apple 64
                sign 6 64 5 east [ESSX SHOP]||32:3|
                use Alice 6 64 5
                break Bob 6 64 5
                break Bob 5 64 5
                use Bob 5 64 5
                break Alice 6 64 5
                break Alice 5 64 5
                use Alice 5 64 5""");
            // Bob may neither break the sign nor break or open the container. Alice, not sneaking,
            // gets a hint for each block she tries to break, yet may still open her own container.
            has(out, "[chat Bob] §cThis is §fAlice§c's shop sign!",
                "[chat Alice] §eSneak + break to remove your shop sign!",
                "[chat Alice] §eSneak + break to remove your shop container!");
            // Bob's break and his opening of the container each get this refusal, so it appears
            // twice.
            assertEquals(2, out.split("\\[chat Bob\\] §cThis belongs to §fAlice§c's shop!", -1).length - 1, out);
            assertFalse(out.contains("[drop]") || out.contains("[chat Alice] §cThis belongs"), out);
            out = go(r, "sneak Alice on\nattack Alice 6 64 5\nbreak Alice 5 64 5\nbreak Alice 6 64 5");
            // While sneaking, Alice's left-click on her own sign is taken as the start of a break,
            // not as a sale.
            assertFalse(out.contains("cannot sell"), out); // the left-click starts the break, it sells nothing
            // Breaking the container removes its item display and drops the container; the sign is
            // then broken and dropped as well.
            has(out, "[discard] minecraft:item_display at 5.5,65.35,5.5", "[drop] 1x minecraft:trapped_chest at 5,64,5",
                "[chat Alice] §aShop sign removed.", "[drop] 1x minecraft:oak_sign at 6,64,5");
        }
    }

    @Test
    void aDoubleChestShopGuardsBothHalvesAndTakesNoShopOfAnotherOwner() throws Exception {
        try (ServerRun r = start()) {
            String out = go(r, """
                join Alice
                join Bob
                setblock 2 64 0 chest north type=left
                setblock 3 64 0 chest north type=right
                put 3 64 0 0 apple 5
                sign 2 64 1 south [ESSX SHOP]|apple|1:5|
                use Alice 2 64 1
                sign 2 64 -1 north [ESSX SHOP]|||
                sign 3 64 1 south [ESSX SHOP]|apple|1:1|
                use Bob 3 64 1
                use Bob 3 64 0
                break Bob 3 64 0""");
            // the half without a sign, an unfinished shop sign beside it, and a sign of Bob's on it
            has(out, "[chat Bob] §c[ESSX Shop] This chest belongs to §fAlice§c's shop!");
            // Bob's open and break of the unsigned half are both refused, because that half
            // belongs to Alice's double-chest shop.
            assertEquals(2, out.split("\\[chat Bob\\] §cThis belongs to §fAlice§c's shop!", -1).length - 1, out);
            // Neither the unfinished sign nor Bob's own sign on the other half becomes a shop, and
            // nothing is dropped.
            assertFalse(out.contains("[chat Bob] §a[ESSX Shop] Shop created!") || out.contains("[drop]"), out);
        }
    }

    @Test
    void refusals() throws Exception {
        try (ServerRun r = start()) {
            go(r, "join Alice\njoin Bob");
            // creation
            has(go(r, "sign 2 64 9 north [ESSX SHOP]||1:5|\nuse Alice 2 64 9"),
                "[chat Alice] §c[ESSX Shop] No chest found next to this sign!");
            String out = shop(r, "Alice", 2, "chest", "air", 1, "1:5") + go(r, "look 2 64 1");
            has(out, "[chat Alice] §c[ESSX Shop] Chest is empty! Add items first.", "  line 2: \n  line 3: 1:5\n  line 4: \n");
            out = go(r, "put 2 64 0 0 iron_ingot 5\nsign 2 64 1 south [ESSX SHOP]||16|\nuse Alice 2 64 1");
            has(out, "[chat Alice] §c[ESSX Shop] Line 3 must be §fAmount:Price §c(e.g. §f16:120§c)!");
            // An amount of 0 passes the form check but fails the range check, which gives a
            // different message.
            out = go(r, "sign 2 64 1 south [ESSX SHOP]||0:5|\nuse Alice 2 64 1");
            has(out, "[chat Alice] §c[ESSX Shop] Invalid amount or price in line 3!");
            // an id the game does not allow, or one it does not know: refused, no display and no trade
            out = go(r, "sign 2 64 1 south [ESSX SHOP]|Bad Item!|1:5|\nuse Alice 2 64 1\nsign 3 64 1 south [ESSX SHOP]|no_such_item|1:5|\n"
                + "setblock 3 64 0 chest\nput 3 64 0 0 apple\nuse Alice 3 64 1\nuse Bob 2 64 1\nattack Bob 2 64 1\nuse Bob 3 64 1");
            // Both signs report an unknown item: one id has characters the game does not allow,
            // and one is well formed but not registered.
            assertEquals(2, out.split("\\[chat Alice\\] §c\\[ESSX Shop\\] Unknown item in line 2!", -1).length - 1, out);
            // Since neither sign became a shop, Bob's right- and left-clicks on them neither buy
            // nor sell.
            assertFalse(out.contains("[spawn]") || out.contains("Shop created") || out.contains("§aBought") || out.contains("§aSold"), out);
            // trading
            shop(r, "Alice", 5, "barrel", "apple", 1, "1:5");
            out = go(r, "use Alice 5 64 1\nattack Alice 5 64 1\nuse Bob 5 64 1\nattack Bob 5 64 1");
            // The owner cannot trade with her own shop either way. Bob has 0 coins and no apple,
            // so both of his trades are refused.
            has(out, "[chat Alice] §cYou cannot buy from your own shop!", "[chat Alice] §cYou cannot sell to your own shop!",
                "[chat Bob] §cNot enough coins! Need §65 §cbut have §60§c.",
                "[chat Bob] §cYou need §f1x Apple §cto sell! You have §f0§c.");
            StringBuilder fill = new StringBuilder("give Bob apple 1");
            // The loop fills all 27 barrel slots with full cobblestone stacks, so even one sold
            // apple has no room.
            for (int i = 0; i < 27; i++) fill.append("\nput 5 64 0 ").append(i).append(" cobblestone 64");
            has(go(r, fill + "\nattack Bob 5 64 1"), "[chat Bob] §cThe shop container is full!");
            out = go(r, "sneak Alice on\nbreak Alice 5 64 0\nuse Bob 5 64 1\nattack Bob 5 64 1");
            // Once the barrel is gone, both a buy and a sell on the remaining sign report the
            // missing container.
            assertEquals(2, out.split("\\[chat Bob\\] §cShop container not found!", -1).length - 1, out);
        }
    }

    /** A fresh server where Alice holds 10 coins and Carol 20, as Jobs.json says. */
    private static ServerRun start() throws Exception {
        // The wipe comes before the write so no entries or attachments from earlier runs mix in;
        // false keeps the new Jobs.json.
        ServerRun.wipe();
        ServerRun.write("config/ESSX/Jobs.json", "{\"players\":{\"Alice\":{\"job\":\"NONE\",\"level\":1,\"xp\":0,\"coins\":10},"
            + "\"Carol\":{\"job\":\"NONE\",\"level\":1,\"xp\":0,\"coins\":20}}}");
        return new ServerRun(false);
    }

    /** Bob sells a diamond to Carol's shop for 20 coins. */
    private static void earn20(ServerRun r) throws Exception {
        // Carol's shop asks 40 for one diamond, so a sale pays half, 20, and uses up all of
        // Carol's coins.
        shop(r, "Carol", 14, "chest", "diamond", 1, "1:40");
        has(go(r, "give Bob diamond 1\nattack Bob 14 64 1"), "[chat Bob] §aSold §f1x Diamond §afor §620 coins§a.");
    }

    /** OWNER right-clicks an [ESSX SHOP] sign south of a CONTAINER at X 64 0 holding COUNT ITEM in slot 0. */
    private static String shop(ServerRun r, String owner, int x, String container, String item, int count, String line3)
            throws Exception {
        return go(r, "setblock %d 64 0 %s\nput %d 64 0 0 %s %d\nsign %d 64 1 south [ESSX SHOP]||%s|\nuse %s %d 64 1"
            .formatted(x, container, x, item, count, x, line3, owner, x));
    }

    private static String go(ServerRun r, String lines) throws Exception {
        // strip drops the leading and trailing newlines of text blocks, so splitting on "\n"
        // yields no empty console lines.
        return r.line(lines.strip().split("\n"));
    }

    private static void has(String out, String... parts) {
        // Every fragment is checked separately, and a failure prints the missing fragment above
        // the whole output.
        for (String p : parts) assertTrue(out.contains(p), "missing: " + p + "\n--- output ---\n" + out);
    }
}
