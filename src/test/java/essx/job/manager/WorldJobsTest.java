/*
 * Plays each job through scripted ServerRun commands and checks the XP and coins Steve is paid,
 * the level-up messages and the level perks. Paid amounts, read back through /job, match a base
 * amount times any action weight times the level-1 factor 1.04, rounded to the nearest whole
 * number. For example, a diamond ore worth 25 XP and 15 coins pays 26 and 16. Perks are checked at
 * levels set with /job setlevel, and time is advanced with tick commands because effect perks are
 * granted on 100-tick periods.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Jobs 15-24: each job's rewards as it is played (level 1 factor 1.04), level-ups, and the level perks. */
class WorldJobsTest {

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), "missing '" + p + "' in:\n" + out);
    }

    private static void lacks(String out, String... parts) {
        for (String p : parts) assertFalse(out.contains(p), "unexpected '" + p + "' in:\n" + out);
    }

    /**
     * Splits with limit -1 so that a match at the very end still counts, and quotes the part
     * because outputs hold brackets and dots that a regex would read as syntax.
     */
    private static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    /** A fresh server with Steve holding JOB. */
    private static ServerRun start(String job) throws Exception {
        ServerRun run = new ServerRun();
        // Steve starts the job at level 1, where every reward is multiplied by 1.04.
        run.line("join Steve", "/job give Steve " + job);
        return run;
    }

    /** XP and coins as /job tells Steve. */
    private static void earned(ServerRun run, int xp, long coins) throws Exception {
        // The space after the XP figure and the newline after coins stop a shorter number from
        // matching the start of a longer one, such as 26 inside 260.
        has(run.line("Steve /job"), "§fXP: §a" + xp + " ", "§fCoins: §6" + coins + "\n");
    }

    // --- rewards (jobs 15-23) ---

    @Test
    void minerEarnsByTierButNotForPlayerPlacedBlocks() throws Exception {
        try (ServerRun run = start("miner")) {
            // 25 x 1.04 = 26 XP, and 15 x 1.04 = 15.6 rounds to 16 coins.
            run.line("setblock 0 63 1 diamond_ore", "break Steve 0 63 1");
            earned(run, 26, 16); // high tier 25 XP / 15 coins
            // Stone pays 5 x 1.04 = 5.2, rounded to 5 XP, and 2 x 1.04 = 2.08, rounded to 2 coins,
            // taking 26/16 to 31/18.
            run.line("setblock 0 63 2 stone", "break Steve 0 63 2", "setblock 0 63 3 bricks", "break Steve 0 63 3");
            earned(run, 31, 18); // low tier 5 / 2; bricks are in no tier
            // The stone Steve places onto the dirt at y 64 counts as player-placed, so breaking it
            // pays nothing.
            run.line("setblock 0 63 4 dirt", "hold Steve stone 2", "use Steve 0 63 4", "break Steve 0 64 4");
            earned(run, 31, 18);
            run.line("setblock 0 64 4 stone", "break Steve 0 64 4"); // the break untracked the spot
            earned(run, 36, 20);
        }
    }

    @Test
    void tiersAndJobValuesComeFromJobsJsonAndLevelUpsAreAnnounced() throws Exception {
        new ServerRun().close(); // wipes config/ and world/
        // BUILDER's 20000 XP per action is large enough for one placement to climb many levels at
        // once.
        ServerRun.write("config/ESSX/Jobs.json", "{\"jobs\":{\"BUILDER\":{\"xpPerAction\":20000,\"coinsPerAction\":1}},"
                + "\"miner_blocks\":{\"high_value\":{\"xp\":80,\"coins\":40,\"blocks\":[\"block.minecraft.bricks\"]}}}");
        try (ServerRun run = new ServerRun(false)) {
            run.line("join Steve", "/job give Steve miner", "setblock 0 63 1 bricks", "break Steve 0 63 1",
                    "setblock 0 63 1 diamond_ore", "break Steve 0 63 1");
            earned(run, 83, 42); // bricks 80/8 x 8 XP, 40 coins; diamond ore is in no tier now
            // Placing bricks as a builder pays 20000 x 1.04 = 20800 XP in one action; the
            // announcement names the level reached.
            String up = run.line("/job give Steve builder", "setblock 0 63 1 dirt", "hold Steve bricks 9", "use Steve 0 63 1");
            has(up, "[chat Steve] §6★ Level up! §eYou reached §aBuilder §elevel §611 ", "[sound Steve] minecraft:entity.player.levelup");
            // From level 99 the next level is 100, the cap, where the mastery message and sound
            // replace the ordinary level-up ones.
            run.line("/job setlevel Steve 99");
            String max = run.line("setblock 0 63 2 dirt", "use Steve 0 63 2");
            has(max, "[chat Steve] §6§l★ MAX LEVEL! §r§eYou have mastered §aBuilder §eat level §6§l100§e! Amazing!",
                    "[sound Steve] minecraft:ui.toast.challenge_complete");
            lacks(max, "Level up!");
        }
    }

    @Test
    void builderEarnsForPlacingExceptTheBlacklist() throws Exception {
        try (ServerRun run = start("builder")) {
            run.line("setblock 0 63 0 stone", "setblock 0 63 1 stone");
            // All four blacklisted blocks are placed against the same stone, and none of them
            // pays.
            for (String b : new String[]{"dirt", "grass_block", "sand", "gravel"}) run.line("hold Steve " + b, "use Steve 0 63 0");
            earned(run, 0, 0);
            run.line("hold Steve bricks", "use Steve 0 63 1");
            earned(run, 5, 3);
        }
    }

    @Test
    void farmerEarnsForHarvestingAndPlanting() throws Exception {
        try (ServerRun run = start("farmer")) {
            // Wheat at age 2 and a freshly set nether_wart both count as unripe.
            run.line("setblock 3 64 3 wheat age=2", "break Steve 3 64 3", "setblock 3 64 3 nether_wart", "break Steve 3 64 3");
            earned(run, 0, 0); // not grown yet
            // Only wheat at age 7 counts as grown and pays the harvest of 4 XP and 2 coins.
            run.line("setblock 3 64 3 wheat age=7", "break Steve 3 64 3");
            earned(run, 4, 2);
            // Seeds on farmland add 2 XP and 1 coin, half of the harvest's 4 and 2.
            run.line("setblock 3 63 3 farmland", "setblock 5 63 5 farmland", "hold Steve wheat_seeds 3", "use Steve 3 63 3");
            earned(run, 6, 3); // planting weighs 0.5
            // Bricks are no crop, so using them on the second farmland pays nothing.
            run.line("hold Steve bricks", "use Steve 5 63 5");
            earned(run, 6, 3);
        }
    }

    @Test
    void hunterEarnsForHostilesAnimalsAndReelingIn() throws Exception {
        try (ServerRun run = start("hunter")) {
            run.line("kill Steve zombie", "kill Steve cow", "kill Steve bat");
            earned(run, 26, 15); // 1.5 -> 16 / 9, 1.0 -> 10 / 6, bat nothing
            run.line("hold Steve fishing_rod", "useitem Steve");
            earned(run, 26, 15); // casting pays nothing
            // The second use reels in and adds 21 XP and 12 coins, about twice a cow's 10 and 6.
            run.line("useitem Steve");
            earned(run, 47, 27); // reeling in weighs 2.0
        }
    }

    @Test
    void fishermanEarnsForReelingIn() throws Exception {
        try (ServerRun run = start("fisherman")) {
            // The first use casts; the next three alternate reel, cast, reel, so two catches bring
            // 24 XP and 14 coins.
            run.line("hold Steve fishing_rod", "useitem Steve");
            earned(run, 0, 0);
            run.line("useitem Steve", "useitem Steve", "useitem Steve");
            earned(run, 24, 14);
        }
    }

    @Test
    void enchanterEarnsForUsingAnEnchantingTable() throws Exception {
        try (ServerRun run = start("enchanter")) {
            // The stone use is the control: the total equals what one use of the table pays.
            run.line("setblock 2 64 2 enchanting_table", "use Steve 2 64 2", "setblock 3 64 3 stone", "use Steve 3 64 3");
            earned(run, 21, 12);
        }
    }

    @Test
    void alchemistEarnsWhenANearbyStandUsesItsIngredientOnARealPotion() throws Exception {
        try (ServerRun run = start("alchemist")) {
            // brewing: the ingredient is used up as the potion changes
            run.line("setblock 1 64 1 brewing_stand", "put 1 64 1 0 potion 1 potion=water", "put 1 64 1 3 nether_wart", "tick",
                    "put 1 64 1 3 air", "put 1 64 1 0 potion 1 potion=awkward", "tick");
            earned(run, 0, 0); // awkward has no effect
            // Slot 0 holds the potion and slot 3 the ingredient; a tick with both present, then
            // clearing slot 3 and swapping the potion before the next tick, makes the stand look
            // as if it consumed the sugar into swiftness.
            run.line("put 1 64 1 3 sugar", "tick", "put 1 64 1 3 air", "put 1 64 1 0 potion 1 potion=swiftness", "tick");
            earned(run, 16, 8);
            run.line("put 1 64 1 3 sugar", "tick", "put 1 64 1 3 air", "tick"); // taken out by hand: the potion stays
            run.line("setblock 6 64 0 brewing_stand", "put 6 64 0 0 potion 1 potion=awkward", "put 6 64 0 3 sugar", "tick",
                    "put 6 64 0 3 air", "put 6 64 0 0 potion 1 potion=swiftness", "tick", // out of reach (more than 4 blocks)
                    "setblock 0 64 2 brewing_stand", "put 0 64 2 0 potion 1 potion=awkward", "put 0 64 2 3 sugar",
                    "put 0 64 2 3 air", "put 0 64 2 0 potion 1 potion=swiftness", "tick"); // brewed before its first scan
            // The hand removal, the stand more than 4 blocks away and the stand brewed before its
            // first scan all paid nothing, so the total is still one brew.
            earned(run, 16, 8);
        }
    }

    @Test
    void lumberjackEarnsByTierButNotForPlacedLogs() throws Exception {
        try (ServerRun run = start("lumberjack")) {
            // oak_log is low tier, crimson_stem high tier and stone in no tier: 5.2 rounds to 5
            // and 20.8 to 21 XP, and 2.08 rounds to 2 and 12.48 to 12 coins.
            run.line("setblock 0 64 5 oak_log", "break Steve 0 64 5", "setblock 0 64 5 crimson_stem", "break Steve 0 64 5",
                    "setblock 0 64 5 stone", "break Steve 0 64 5");
            earned(run, 26, 14); // low 5 / 2, high 20 / 12
            // The log Steve places lands at y 64 on the dirt and counts as placed, so breaking it
            // pays nothing.
            run.line("setblock 0 63 2 dirt", "hold Steve oak_log", "use Steve 0 63 2", "break Steve 0 64 2");
            earned(run, 26, 14);
        }
    }

    @Test
    void travelerEarnsForDistanceOnTheGroundNewBiomesAndStructures() throws Exception {
        try (ServerRun run = start("traveler")) {
            run.line("tick");
            run.walk("Steve", 0, 50);
            earned(run, 0, 0);
            // The first 50 blocks stay under the 101-block milestone; walking on to 101 reaches it
            // and names 221 as the next.
            has(run.walk("Steve", 50, 101), "[chat Steve] §d✦ Distance milestone! §f101 blocks §7(next: §f221 blocks§7)");
            // 49 blocks in the air and a 100-block teleport do not count: 101 + 5 + 116 = 222
            String next = run.line("move Steve 150 64 0 air", "tick", "move Steve 155 64 0", "tick", "move Steve 255 64 0", "tick")
                    + run.walk("Steve", 255, 371);
            // The 222 counted blocks pass 221, so the second milestone is reported with 366 as the
            // next.
            has(next, "§f222 blocks §7(next: §f366 blocks§7)");
            // A desert biome and a village structure are set up around x 350 before Steve is moved
            // there; the discoveries are reported once time passes.
            String found = run.line("biome 300 -10 400 10 desert", "structure 350 0 village", "move Steve 350 64 0", "tick 71");
            has(found, "[chat Steve] §d✦ New Biome! §fDesert §7(§a+30 XP §7| §6+15 Coins§7)",
                    "[chat Steve] §d✦ New Structure! §fVillage §7(§a+90 XP §7| §6+45 Coins§7)");
            earned(run, 157, 79); // 16+16 / 8+8 for milestones, 31 / 16 biome, 94 / 47 structure
            // A found biome or structure pays once; staying 100 more ticks brings no repeat.
            lacks(run.line("tick 100"), "New Biome", "New Structure");
        }
    }

    // --- perks (job 24) ---

    @Test
    void effectPerksFollowLevelsOnTheirPeriod() throws Exception {
        // Each row holds the job, its first perk level, the effect expected there, a higher level
        // and the effect expected at that level. Every effect lasts 120 ticks, longer than the
        // 100-tick period, so it does not lapse between grants.
        String[][] cases = {
            {"miner", "25", "haste 120 ticks amplifier 0", "75", "haste 120 ticks amplifier 1"},
            {"builder", "25", "saturation 120 ticks amplifier 0", "100", "luck 120 ticks amplifier 1"},
            {"hunter", "25", "strength 120 ticks amplifier 0", "75", "strength 120 ticks amplifier 1"},
            {"fisherman", "25", "luck 120 ticks amplifier 0", "100", "luck 120 ticks amplifier 1"}};
        try (ServerRun run = new ServerRun()) {
            run.line("join Steve");
            for (String[] c : cases) {
                // One level short of the perk, a whole 100-tick period grants no effect.
                lacks(run.line("/job give Steve " + c[0], "/job setlevel Steve " + (Integer.parseInt(c[1]) - 1), "tick 100"), "[effect");
                // After the level is reached, 99 ticks still grant nothing and the next tick does,
                // so the perk waits for the period boundary rather than coming with the level
                // change.
                lacks(run.line("/job setlevel Steve " + c[1], "tick 99"), "[effect");
                has(run.line("tick"), "[effect Steve] minecraft:" + c[2]);
                has(run.line("/job setlevel Steve " + c[3], "tick 100"), "[effect Steve] minecraft:" + c[4]);
            }
        }
    }

    @Test
    void farmerReplantsOnFarmlandDoublesDropsAndGrowsOneCropPerPeriod() throws Exception {
        try (ServerRun run = start("farmer")) {
            // At level 24, ripe wheat on farmland is broken without replanting, leaving air.
            run.line("/job setlevel Steve 24", "setblock 3 63 3 farmland", "setblock 3 64 3 wheat age=7", "break Steve 3 64 3");
            has(run.line("look 3 64 3"), "minecraft:air");
            run.line("/job setlevel Steve 25", "setblock 3 64 3 wheat age=7", "setblock 4 64 3 carrots age=7");
            // From 25 a ripe crop is replanted at age 0 only with farmland beneath it; the carrots
            // have none and leave air. No doubled drop appears yet.
            lacks(run.line("break Steve 3 64 3", "break Steve 4 64 3"), "2x");
            has(run.line("look 3 64 3", "look 4 64 3"), "minecraft:wheat[age=0]", "[look 4,64,3] minecraft:air");
            // At 100 a broken pumpkin drops two.
            has(run.line("/job setlevel Steve 100", "setblock 5 64 5 pumpkin", "break Steve 5 64 5"),
                    "[drop] 2x minecraft:pumpkin at 5,64,5");
            String unripe = run.line("setblock 3 64 3 wheat age=6", "break Steve 3 64 3", "look 3 64 3");
            lacks(unripe, "2x"); // no extra drop and no replanting before the crop is grown
            has(unripe, "[look 3,64,3] minecraft:air");
            List<String> fill = new ArrayList<>(), look = new ArrayList<>();
            // Fills a 7 by 7 square with 49 fresh wheat so that crop growth can be counted.
            for (int x = -3; x <= 3; x++)
                for (int z = -3; z <= 3; z++) {
                    fill.add("setblock " + x + " 64 " + z + " wheat");
                    look.add("look " + x + " 64 " + z);
                }
            run.line(fill.toArray(String[]::new));
            run.line("tick 39");
            assertEquals(0, count(run.line(look.toArray(String[]::new)), "wheat[age=1]"));
            run.line("tick");
            // After 39 ticks none of the 49 has grown, and the next tick grows exactly one.
            assertEquals(1, count(run.line(look.toArray(String[]::new)), "wheat[age=1]"));
        }
    }

    @Test
    void alchemistHalvesLongHarmfulEffectsFrom75AndRegeneratesAt100() throws Exception {
        try (ServerRun run = start("alchemist")) {
            // Poison and speed are given at 74, where a 100-tick period changes nothing.
            run.line("/job setlevel Steve 74", "effect Steve poison 300", "effect Steve speed 300");
            lacks(run.line("tick 100"), "[effect");
            String half = run.line("/job setlevel Steve 75", "effect Steve hunger 120", "tick 100");
            // At 75 the poison has 300 - 100 - 100 = 100 ticks left and is halved to 50. The
            // hunger, given now at 120, is down to 20 and left as it is, and so is the beneficial
            // speed.
            has(half, "[effect Steve] minecraft:poison 50 ticks amplifier 0");
            lacks(half, "speed 50", "hunger 10", "regeneration"); // beneficial, or 20 ticks left
            has(run.line("/job setlevel Steve 100", "tick 100"), "[effect Steve] minecraft:regeneration 120 ticks amplifier 0");
        }
    }

    @Test
    void lumberjackGetsAnExtraLogFrom25AndFellsTheTreeAt100() throws Exception {
        try (ServerRun run = start("lumberjack")) {
            String log = "[drop] 1x minecraft:birch_log at 0,64,5";
            // Counting the same drop line shows one log at level 24 and two from level 25.
            assertEquals(1, count(run.line("/job setlevel Steve 24", "setblock 0 64 5 birch_log", "break Steve 0 64 5"), log));
            assertEquals(2, count(run.line("/job setlevel Steve 25", "setblock 0 64 5 birch_log", "break Steve 0 64 5"), log));
            // A two-log trunk steps diagonally to x 1, with one log above that. A birch log stands
            // beside the top log, and an oak log stands beside the diagonal log on its own level.
            run.line("/job setlevel Steve 100", "setblock 0 64 4 oak_log", "setblock 0 65 4 oak_log", "setblock 1 66 4 oak_log",
                    "setblock 1 67 4 oak_log", "setblock 1 67 5 birch_log", "setblock 2 66 4 oak_log");
            // Breaking the bottom log also drops the three oak logs above it.
            has(run.line("break Steve 0 64 4"), "[drop] 1x minecraft:oak_log at 0,65,4", "[drop] 1x minecraft:oak_log at 1,66,4",
                    "[drop] 1x minecraft:oak_log at 1,67,4");
            // felling climbs from each removed log; another wood and a log beside one on its own level stay
            has(run.line("look 0 65 4", "look 1 66 4", "look 1 67 4", "look 1 67 5", "look 2 66 4"),
                    "[look 0,65,4] minecraft:air", "[look 1,66,4] minecraft:air", "[look 1,67,4] minecraft:air",
                    "[look 1,67,5] minecraft:birch_log", "[look 2,66,4] minecraft:oak_log");
        }
    }

    @Test
    void travelerGetsSpeedNightVisionAbsorptionAndSlowFallingByLevel() throws Exception {
        try (ServerRun run = start("traveler")) {
            // Below 25 the traveler gets no effect at all.
            lacks(run.line("/job setlevel Steve 24", "tick 100"), "[effect");
            // The air flag leaves Steve airborne at y 60, so slow falling joins the effects of
            // this period.
            has(run.line("/job setlevel Steve 100", "move Steve 0 60 0 air", "tick 100"),
                    "[effect Steve] minecraft:speed 120 ticks amplifier 0", "[effect Steve] minecraft:night_vision 300 ticks amplifier 0",
                    "[effect Steve] minecraft:absorption 2400 ticks amplifier 1", "[effect Steve] minecraft:slow_falling 40 ticks amplifier 0");
            String again = run.line("move Steve 0 60 0", "tick 100");
            has(again, "minecraft:speed 120");
            lacks(again, "absorption", "slow_falling"); // absorption still has 2300 ticks; on the ground
            has(run.line("tick 10", "move Steve 0 55 0 air", "tick"), "[effect Steve] minecraft:slow_falling 40 ticks"); // between periods
        }
    }
}
