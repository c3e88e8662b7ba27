/*
 * Starts test servers through ServerRun and checks the Jobs.json and Shop.json files they write
 * and read. It covers the defaults of a first start, and values already in Jobs.json winning while
 * only missing ones are added. It also covers a Jobs.json that fails part way being used up to the
 * fault and never overwritten, and both accepted Shop.json layouts. Tests that prepare a file
 * write it before constructing ServerRun(false), and read results back through ServerRun.read.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/** Job 1 (the start) and the config rules JobConfig and ShopManager rest on. */
class StartTest {

    private static JsonObject json(String path) throws Exception {
        return JsonParser.parseString(ServerRun.read(path)).getAsJsonObject();
    }

    @Test
    void startWritesDefaultConfig() throws Exception {
        try (ServerRun run = new ServerRun()) {
            assertTrue(run.out().contains("[ESSX Jobs] Ready. 9 jobs loaded."));
            JsonObject jobs = json("config/ESSX/Jobs.json");
            assertEquals(9, jobs.getAsJsonObject("jobs").size());
            assertEquals(8, jobs.getAsJsonObject("jobs").getAsJsonObject("MINER").get("xpPerAction").getAsInt());
            // Both block sections get three tiers; one known block is then looked up in the JSON
            // text of a single tier of each.
            for (String section : new String[]{"miner_blocks", "lumberjack_blocks"})
                assertEquals(3, jobs.getAsJsonObject(section).size());
            assertTrue(jobs.getAsJsonObject("miner_blocks").getAsJsonObject("high_value").get("blocks").toString()
                    .contains("block.minecraft.diamond_ore"));
            assertTrue(jobs.getAsJsonObject("lumberjack_blocks").getAsJsonObject("low_value").get("blocks").toString()
                    .contains("block.minecraft.oak_log"));
            JsonObject shop = json("config/ESSX/Shop.json");
            assertTrue(shop.get("enabled").getAsBoolean());
            assertEquals(7, shop.getAsJsonArray("items").size());
        }
    }

    @Test
    void valuesInJobsJsonWinAndOnlyMissingOnesAreAdded() throws Exception {
        // The file names only MINER and one miner tier with a single block; everything else has to
        // come from the defaults.
        ServerRun.write("config/ESSX/Jobs.json", "{\"jobs\":{\"MINER\":{\"xpPerAction\":99,\"coinsPerAction\":1}},"
                + "\"miner_blocks\":{\"high_value\":{\"xp\":50,\"coins\":40,\"blocks\":[\"block.minecraft.diamond_ore\"]}}}");
        try (ServerRun run = new ServerRun(false)) {
            // /job list and /job info show the figures the rewards are paid from
            String shown = run.line("join Steve", "Steve /job list", "Steve /job info miner");
            // 99 XP and 1 coin are the file's own figures, not the default 8 XP checked in the
            // first test.
            assertTrue(shown.contains("Miner §7- §f99 XP §7| §61 coins"), shown);
            assertTrue(shown.contains("XP per action: §a99\n§fCoins per action: §61\n"), shown);
        }
        JsonObject jobs = json("config/ESSX/Jobs.json");
        assertEquals(99, jobs.getAsJsonObject("jobs").getAsJsonObject("MINER").get("xpPerAction").getAsInt());
        // TRAVELER was not in the file, so this 15 is a default added at start.
        assertEquals(15, jobs.getAsJsonObject("jobs").getAsJsonObject("TRAVELER").get("coinsPerAction").getAsInt());
        JsonObject high = jobs.getAsJsonObject("miner_blocks").getAsJsonObject("high_value");
        assertEquals(50, high.get("xp").getAsInt());
        // The file's one-block list is kept as given, while the two missing tiers are added beside
        // it, making three.
        assertEquals(1, high.getAsJsonArray("blocks").size());
        assertEquals(3, jobs.getAsJsonObject("miner_blocks").size());

        // A complete file is not rewritten at start: its own layout stays byte for byte.
        String complete = jobs.toString();
        // Gson's toString is compact, so the exact string match afterwards fails if a start
        // rewrites the file in any other layout.
        ServerRun.write("config/ESSX/Jobs.json", complete);
        new ServerRun(false).close();
        assertEquals(complete, ServerRun.read("config/ESSX/Jobs.json"));
    }

    @Test
    void aJobsJsonThatFailsToLoadIsLoadedUpToTheFaultAndNotWrittenOver() throws Exception {
        // The string lots stands where a number belongs, so parsing fails inside
        // lumberjack_blocks, after jobs has been read.
        String bad = "{\"jobs\":{\"MINER\":{\"xpPerAction\":99,\"coinsPerAction\":1}},"
                + "\"lumberjack_blocks\":{\"low_value\":{\"xp\":\"lots\",\"coins\":1,\"blocks\":[]}},"
                + "\"players\":{\"Steve\":{\"job\":\"MINER\",\"level\":5,\"xp\":1,\"coins\":2}}}";
        ServerRun.write("config/ESSX/Jobs.json", bad);
        try (ServerRun run = new ServerRun(false)) {
            assertTrue(run.out().contains("Failed to load Jobs.json"));
            // Read before the bad value: used. Saving (here on leaving) leaves the file as it was.
            assertTrue(run.line("join Alex", "Alex /job list", "leave Alex").contains("Miner §7- §f99 XP"));
        }
        // Alex's leave caused a save, yet the file still equals the text written before the start.
        assertEquals(bad, ServerRun.read("config/ESSX/Jobs.json"));
    }

    @Test
    void shopJsonLayouts() throws Exception {
        ServerRun.write("config/ESSX/Shop.json", "[{\"item\":\"minecraft:apple\",\"amount\":3,\"price\":9}]");
        try (ServerRun run = new ServerRun(false)) {
            assertTrue(run.out().contains("[ESSX Shop] Loaded 1 admin shop entries."));
        }
        // The object layout adds an enabled flag; false still loads the entries but makes /shop
        // answer with the disabled message.
        ServerRun.write("config/ESSX/Shop.json", "{\"enabled\":false,\"items\":[{\"item\":\"minecraft:apple\",\"amount\":3,\"price\":9}]}");
        try (ServerRun run = new ServerRun(false)) {
            assertTrue(run.out().contains("[ESSX Shop] Loaded 1 admin shop entries."));
            assertTrue(run.line("join Steve", "Steve /shop").contains("[chat Steve] §c[ESSX Shop] The admin shop is currently disabled."));
        }
    }
}
