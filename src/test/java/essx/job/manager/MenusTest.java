/*
 * Opens the /jobs menu, the job guide and the /shop menu from the console, then checks slot
 * contents and what clicks do. Each screen is printed as numbered slot lines, so tests match exact
 * slot text and use "click" and "button" lines to act as the player. State set through the menus
 * is checked afterwards through commands, the inventory listing or the saved Jobs.json.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Jobs 12, 13, 14: the /jobs menu, the job guide in a lectern and the /shop admin menu. */
class MenusTest {
    /**
     * Three shop entries: one item id has a namespace and one does not, and the test expects both
     * to be shown as minecraft: ids.
     */
    static final String SHOP = "{\"item\":\"minecraft:diamond\",\"amount\":2,\"price\":60},"
            + "{\"item\":\"oak_log\",\"amount\":64,\"price\":30},{\"item\":\"minecraft:stone\",\"amount\":10,\"price\":10}";

    /** A server with these Jobs.json players and Shop.json (null: default), no saved attachments. */
    private static ServerRun start(String players, String shop) throws Exception {
        ServerRun.wipe();
        ServerRun.write("config/ESSX/Jobs.json", "{\"players\":{" + players + "}}");
        // With a null shop, no Shop.json is written and the server's default shop is left in
        // place.
        if (shop != null) ServerRun.write("config/ESSX/Shop.json", shop);
        return new ServerRun(false);
    }

    @Test
    void jobsMenuPicksRefusesWhileHeldAndRemoves() throws Exception {
        // Ghost has no job and is left off the leaderboard despite level 50. Odd's PIRATE is not a
        // known job and is shown as Unknown. None of these entries has a coins field.
        try (ServerRun run = start("\"Zed\":{\"job\":\"FARMER\",\"level\":5,\"xp\":3},\"Amy\":{\"job\":\"MINER\",\"level\":5,\"xp\":9},"
                + "\"Ghost\":{\"job\":\"NONE\",\"level\":50},\"Odd\":{\"job\":\"PIRATE\",\"level\":2}", null)) {
            String out = run.line("join Steve", "Steve /jobs");
            assertTrue(out.contains("[screen Steve] §8⚒ §6ESSX Jobs §8⚒\n"), out);
            // Nine slots carry "Click to select", one for each selectable job, the same count that
            // /job list shows.
            assertEquals(9, out.split("§7Click to select", -1).length - 1, out);
            assertTrue(out.contains("  10: 1x minecraft:iron_pickaxe \"§7§6Miner\" | §7Click to select |  | §7Source: §fBreaking ores & stone"), out);
            assertTrue(out.contains("  4: 1x minecraft:player_head \"§eSteve§7's Job\" | §7Current Job: §7None |  |  |  | §7Coins: §60\n"), out);
            // All-time from Jobs.json: by level then XP, NONE left out, an unknown job shown as Unknown.
            assertTrue(out.contains("  23: 1x minecraft:golden_sword \"§6§l🏆 Leaderboard\" | §e§lTop Players (all-time): |  | "
                    + "§6§l1st §fAmy §7(§6Miner§7) Lv.§e5 | §7§l2nd §fZed §7(§eFarmer§7) Lv.§e5 | §e§l3rd §fOdd §7(§7Unknown§7) Lv.§e2 (glint)\n"), out);

            out = run.line("click Steve 10");
            // A pick prints the chat line, logs the switch from NONE to MINER, and closes the
            // menu, in that order and with nothing else.
            assertEquals("[chat Steve] §aYou are now a §6Miner§a!\n[INFO] essx_jobs - [ESSX Jobs] Steve switched from NONE to MINER\n[closed Steve]\n", out);

            out = run.line("Steve /jobs");
            assertTrue(out.contains("  10: 1x minecraft:iron_pickaxe \"§a§l▶ §6Miner\" | §e§lCurrently active |  | §7Source: §fBreaking ores & stone |  | "
                    + "§fLevel: §e1  §7XP: §a0§7/§a282 | §fMultiplier: §b1.0x |  | §fCoins earned: §60 (glint)\n"), out);
            // The leaderboard is computed again on each open, so Steve now appears fourth with his
            // new job.
            assertTrue(out.contains("§e§l3rd §fOdd §7(§7Unknown§7) Lv.§e2 | §f4th §f§eSteve §7(§6Miner§7) Lv.§e1 (glint)"), out);
            assertEquals("[chat Steve] §cYou already have a job! Use §f Remove Job §cfirst.\n", run.line("click Steve 11"));
            // The leaderboard slot and slot 40 react to clicks with no output at all.
            assertEquals("", run.line("click Steve 23", "click Steve 40"));

            // Slot 22 removes the job and closes the menu; the following /job then gives the
            // no-job hint.
            out = run.line("click Steve 22", "Steve /job", "inv Steve");
            assertTrue(out.startsWith("[chat Steve] §7You no longer have a job.\n"), out);
            assertTrue(out.contains("[closed Steve]\n[chat Steve] §7You have no job."), out);
        }
    }

    @Test
    void guideHasAPagePerJobAndItsBookCannotBeTaken() throws Exception {
        try (ServerRun run = start("", null)) {
            // Slot 21 closes the jobs menu and opens the guide book, which has 11 pages, one for
            // each of the nine jobs plus a title page and a multiplier table.
            String out = run.line("join Steve", "Steve /jobs", "click Steve 21");
            assertTrue(out.contains("[closed Steve]\n[screen Steve] ESSX Job Guide\n  0: 1x minecraft:written_book book \"ESSX Job Guide\" by ESSX Jobs, 11 pages\n"
                    + "  page 1 (open): ESSX Job Guide\n─────────────\nPick a job to earn\n"), out);
            assertTrue(out.contains("  page 4: Miner\nXP: 8\nCoins: 5\nHow: Break ores & stone\n\nPerks:\nLv25: Haste I\nLv50: Tool Durability +25%\n"
                    + "Lv75: Haste II + Double Drop\nLv100: Fortune II\n"), out);
            assertTrue(out.contains("  page 11: Multiplier Table\n"), out);

            // Take (button 3) and a quick move give nothing; the book stays, pages still turn.
            assertEquals("", run.line("button Steve 2", "button Steve 3", "click Steve 0 shift"));
            out = run.line("inv Steve");
            // Held stays empty and the guide is still the open menu, so neither the take button
            // nor the shift-click moved the book out.
            assertTrue(out.startsWith("[inv Steve]\n  held: nothing\n"), out);
            assertTrue(out.contains("  menu: ESSX Job Guide\n"), out);
        }
    }

    @Test
    void shopBuysRefusesAndDropsWhenFull() throws Exception {
        try (ServerRun run = start("\"Steve\":{\"job\":\"MINER\",\"level\":3,\"xp\":10,\"coins\":100}", "[" + SHOP + "]")) {
            String out = run.line("join Steve", "Steve /shop");
            // The oak_log entry written without a namespace is shown as minecraft:oak_log.
            assertTrue(out.contains("[screen Steve] §6⚑ §eESSX Admin Shop §6⚑\n"
                    + "  0: 2x minecraft:diamond \"§fDiamond\" | §7Amount: §f2 | §7Price: §660 coins |  | §aClick to buy\n"
                    + "  1: 64x minecraft:oak_log \"§fOak Log\" | §7Amount: §f64 | §7Price: §630 coins |  | §aClick to buy\n"), out);
            assertTrue(out.contains("  49: 1x minecraft:gold_nugget \"§6Your Coins\" | §eCoins: §6100\n"), out);

            out = run.line("click Steve 0");
            // A purchase takes 60 of Steve's 100 coins, leaving 40, then closes and reopens the
            // shop so the coin slot shows the new balance.
            assertTrue(out.startsWith("[chat Steve] §aBought §f2x Diamond §afor §660 coins§a. Balance: §640 coins§a.\n[closed Steve]\n"
                    + "[screen Steve] §6⚑ §eESSX Admin Shop §6⚑\n"), out);
            assertTrue(out.contains("§eCoins: §640\n"), out);
            // The bought stack goes into the first free inventory slot, slot 0.
            assertTrue(run.line("inv Steve").contains("[inv Steve]\n  0: 2x minecraft:diamond\n"));

            // Too few coins: refused, menu stays; the balance slot does nothing.
            assertEquals("[chat Steve] §cNot enough coins! You need §660 §ccoins but have §640§c.\n", run.line("click Steve 0"));
            assertEquals("", run.line("click Steve 49"));

            // A full inventory drops the bought stack; a price equal to the balance is allowed.
            run.line("give Steve dirt 2240");
            out = run.line("click Steve 1", "click Steve 2");
            assertTrue(out.startsWith("[drop] 64x minecraft:oak_log at 0,64,0\n[chat Steve] §aBought §f64x Oak Log §afor §630 coins§a. Balance: §610 coins§a.\n"), out);
            // The stone costs 10 against a balance of 10 and is still sold, leaving 0 coins.
            assertTrue(out.contains("[drop] 10x minecraft:stone at 0,64,0\n[chat Steve] §aBought §f10x Stone §afor §610 coins§a. Balance: §60 coins§a.\n"), out);
            assertTrue(out.contains("§eCoins: §60\n"), out);
            run.line("leave Steve");
            // Leaving saves the balance, so Jobs.json holds the 0 coins the menu showed.
            assertTrue(ServerRun.read("config/ESSX/Jobs.json").contains("\"coins\": 0,"));
        }
    }
}
