/*
 * Drives the job and coin commands through the server console and checks both the chat lines they
 * print and what ends up in Jobs.json. Most tests seed Jobs.json with player entries, join those
 * players, run commands as players or as the console, and then make a player leave so their entry
 * is saved and can be read back. Permission checks, argument ranges, tab completion and ranking
 * order are all checked from the printed output alone.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 11: /job and its subcommands, /coins give and job-name completion from the console. */
class CommandsTest {
    /**
     * Bob's seeded entry: Miner at level 10 with 7 XP and 50 coins. Several tests assert that some
     * of these fields are kept.
     */
    static final String BOB_MINER = "\"Bob\":{\"job\":\"MINER\",\"level\":10,\"xp\":7,\"coins\":50}";

    /** A server whose Jobs.json holds these player entries (and no saved attachments). */
    private static ServerRun start(String players) throws Exception {
        // The wipe must come before the write; otherwise files from an earlier run, such as saved
        // attachments, could override this entry. The server is then built with false so the new
        // file is not wiped again.
        ServerRun.wipe();
        ServerRun.write("config/ESSX/Jobs.json", "{\"players\":{" + players + "}}");
        return new ServerRun(false);
    }

    /** The player's Jobs.json entry once they have left (leaving forces the save). */
    private static JsonObject entry(ServerRun run, String name) throws Exception {
        run.line("leave " + name);
        return JsonParser.parseString(ServerRun.read("config/ESSX/Jobs.json"))
                .getAsJsonObject().getAsJsonObject("players").getAsJsonObject(name);
    }

    /**
     * Reduces an entry to "JOB LEVEL XP COINS" so a whole saved state is checked in one
     * assertEquals.
     */
    private static String fig(JsonObject e) {
        return e.get("job").getAsString() + " " + e.get("level") + " " + e.get("xp") + " " + e.get("coins");
    }

    @Test
    void jobShowsOwnJobLevelXpAndCoinsOrTheHint() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            // Alice has no entry and gets the hint, while Bob's seeded entry is shown. In Bob's
            // answer, 3641 to next is 3648 minus his 7 XP.
            String out = run.line("join Alice", "join Bob", "Alice /job", "Bob /job");
            assertTrue(out.contains("[chat Alice] §7You have no job. Use §f/job list§7 to see available jobs."), out);
            assertTrue(out.contains("§fJob: §6Miner\n§fLevel: §e10\n§fXP: §a7 §7/ §a3648  §7(§f3641 §7to next)\n§fCoins: §650\n"), out);
        }
    }

    @Test
    void jobListShowsEveryJobButNone() throws Exception {
        try (ServerRun run = new ServerRun()) {
            String out = run.line("join Alice", "Alice /job list");
            assertTrue(out.contains("[chat Alice] §8━"), out);
            assertTrue(out.contains("§fAvailable Jobs:\n  §5Alchemist §7- §f15 XP §7| §68 coins\n"), out);
            assertTrue(out.contains("  §6Miner §7- §f8 XP §7| §65 coins\n"), out);
            assertTrue(out.contains("  §dTraveler §7- §f30 XP §7| §615 coins\n"), out);
            // Counts job lines by splitting on " coins\n": the number of pieces minus one is 9, so
            // the NONE job adds no line.
            assertEquals(9, out.split(" coins\n", -1).length - 1, out);
            assertFalse(out.contains("None"), out);
        }
    }

    @Test
    void jobInfoDescribesAJob() throws Exception {
        try (ServerRun run = new ServerRun()) {
            String out = run.line("join Alice", "Alice /job info LUMBERJACK");
            assertTrue(out.contains("§fJob: §2Lumberjack\n§fXP per action: §a6\n§fCoins per action: §63\n§fSource: §7Chopping logs\n"), out);
        }
    }

    @Test
    void jobGiveSetsTheJobAndResetsProgress() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            String out = run.line("join Alice", "join Bob", "op Alice", "Alice /job give Bob farmer");
            assertTrue(out.contains("[chat Bob] §aYou are now a §eFarmer§a!"), out);
            assertTrue(out.contains("[chat Alice] §aGave job §eFarmer §ato §fBob§a."), out);
            // Giving a job resets level to 1 and XP to 0 but keeps Bob's 50 coins.
            assertEquals("FARMER 1 0 50", fig(entry(run, "Bob")));
        }
    }

    @Test
    void jobRemoveClearsTheJob() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            // This runs as the console, with no player prefix, so the confirmation is printed as a
            // console line.
            String out = run.line("join Bob", "/job remove Bob");
            assertTrue(out.contains("[chat Bob] §7You no longer have a job."), out);
            assertTrue(out.contains("[console] §7Removed job §fMiner §7from §fBob§7."), out);
            assertEquals("NONE 1 0 50", fig(entry(run, "Bob")));
        }
    }

    @Test
    void jobSetlevelSetsTheLevelWithASoundToTheTarget() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            String out = run.line("join Alice", "join Bob", "op Alice", "Alice /job setlevel Bob 100");
            assertTrue(out.contains("[sound Bob] minecraft:ui.toast.challenge_complete\n"
                    + "[chat Bob] §6An admin set your §6Miner §6level to §e100§6.\n"
                    + "[chat Alice] §aSet Bob's job level to §e100§a."), out);
            out = run.line("Alice /job setlevel Bob 0");
            assertTrue(out.contains("[sound Bob] minecraft:entity.player.levelup\n"), out);
            // Setting level 0 plays the plain level-up sound instead of the challenge sound heard
            // at 100, and the saved level really is 0.
            assertEquals("MINER 0 0 50", fig(entry(run, "Bob")));
        }
    }

    @Test
    void jobTopRanksOnlinePlayersWithAJobByLevelThenXp() throws Exception {
        // Alice at level 12 ranks first. Carl and Bob tie at level 10, so XP decides and Carl's 90
        // beats Bob's 7. Dan has no job and is left out of the ranking.
        try (ServerRun run = start(BOB_MINER + ",\"Carl\":{\"job\":\"FARMER\",\"level\":10,\"xp\":90,\"coins\":0},"
                + "\"Alice\":{\"job\":\"HUNTER\",\"level\":12,\"xp\":0,\"coins\":0}")) {
            String out = run.line("join Bob", "join Carl", "join Alice", "join Dan", "Dan /job top");
            assertTrue(out.contains("[chat Dan] §8━━━━━━━━━━━━━━━━━━━━━━━━\n§6Top Players (online):\n"
                    + "  §fAlice §7(§cHunter§7) §7Lv.§e12\n  §fCarl §7(§eFarmer§7) §7Lv.§e10\n"
                    + "  §fBob §7(§6Miner§7) §7Lv.§e10\n§8━"), out);
        }
    }

    @Test
    void jobPlayersGroupsOnlinePlayersByJob() throws Exception {
        try (ServerRun run = start(BOB_MINER + ",\"Carl\":{\"job\":\"MINER\",\"level\":1,\"xp\":0,\"coins\":0}")) {
            String out = run.line("join Bob", "join Carl", "join Dan", "join Eve", "Dan /job players");
            // Players with a job are grouped under that job with a count; Dan and Eve have no
            // entry and fall into the "No job" group.
            assertTrue(out.contains("━\n§fOnline Players by Job:\n§6Miner §7(2)§f: §fBob§7, §fCarl\n§7No job (2): §7Dan, §7Eve\n§8━"), out);
        }
    }

    @Test
    void coinsGiveMovesCoinsAndTellsBoth() throws Exception {
        try (ServerRun run = start(BOB_MINER + ",\"Alice\":{\"job\":\"NONE\",\"level\":1,\"xp\":0,\"coins\":3}")) {
            String out = run.line("join Alice", "join Bob", "Bob /coins give Alice 50");
            // Bob gives all 50 of his coins, leaving 0, which is allowed; Alice goes from 3 to 53.
            assertTrue(out.contains("[chat Bob] §aYou gave §650 coins §ato §fAlice§a. Balance: §60 coins§a."), out);
            assertTrue(out.contains("[chat Alice] §fBob §agave you §650 coins§a. Balance: §653 coins§a."), out);
            assertEquals("MINER 10 7 0", fig(entry(run, "Bob")));
            assertEquals("NONE 1 0 53", fig(entry(run, "Alice")));
        }
    }

    @Test
    void jobNamesAreCompleted() throws Exception {
        try (ServerRun run = new ServerRun()) {
            String out = run.line("join Alice", "join Bob", "op Alice", "tab Alice /job info m", "tab Alice /job give Bob f");
            // Completion filters job names by prefix: "m" leaves miner, and "f" leaves farmer and
            // fisherman, in that order.
            assertTrue(out.contains("[tab Alice] miner\n[tab Alice] farmer fisherman\n"), out);
        }
    }

    @Test
    void badJobNamesPermissionsAndMissingJobsAreRefused() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            // Alice is op, so her refusals come from the commands themselves. Bob is not op, so
            // his admin subcommands are answered as unknown commands, and none of them changes his
            // entry.
            String out = run.line("join Alice", "join Bob", "op Alice", "Alice /job info none", "Alice /job info baker",
                    "Alice /job give Bob baker", "Alice /job give Bob none", "Alice /job setlevel Alice 5",
                    "Bob /job give Bob farmer", "Bob /job remove Bob", "Bob /job setlevel Bob 50");
            assertTrue(out.contains("[chat Alice] §cJob not found. Use §f/job list§c.\n[chat Alice] §cJob not found. Use §f/job list§c.\n"
                    + "[chat Alice] §cUnknown job \"§fbaker§c\".\n[chat Alice] §cUse §f/job remove <player>§c to remove a job.\n"
                    + "[chat Alice] §cAlice has no job.\n"
                    + "[chat Bob] Unknown or incomplete command: job give Bob farmer\n"
                    + "[chat Bob] Unknown or incomplete command: job remove Bob\n"
                    + "[chat Bob] Unknown or incomplete command: job setlevel Bob 50\n"), out);
            assertEquals("MINER 10 7 50", fig(entry(run, "Bob")));
            // Alice had no entry, so leaving saves her defaults: no job, level 1, 0 XP and 0
            // coins.
            assertEquals("NONE 1 0 0", fig(entry(run, "Alice")));
        }
    }

    @Test
    void badCoinGiftsAndArgumentsAreRefused() throws Exception {
        try (ServerRun run = start(BOB_MINER)) {
            // Giving to yourself and giving more than the balance are refused by the command.
            // Giving 0 coins and setting level 101 are refused by the argument parser's own range
            // messages, below 1 for the coin amount and above 100 for the level.
            String out = run.line("join Alice", "join Bob", "op Alice", "Bob /coins give Bob 5", "Bob /coins give Alice 51",
                    "Bob /coins give Alice 0", "Alice /job setlevel Bob 101", "/coins give Alice 5", "/job", "/job list");
            assertTrue(out.contains("[chat Bob] §cYou cannot give coins to yourself!\n"
                    + "[chat Bob] §cNot enough coins! You have §650 §cbut tried to give §651§c.\n"
                    + "[chat Bob] Long must not be less than 1, found 0\n"
                    + "[chat Alice] Integer must not be more than 100, found 101\n"), out);
            // The console has no player: /job and /coins give do nothing and say nothing.
            assertFalse(out.contains("[console]"), out);
            assertEquals("NONE 1 0 0", fig(entry(run, "Alice")));
            assertEquals("MINER 10 7 50", fig(entry(run, "Bob")));
        }
    }
}
