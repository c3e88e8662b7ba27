/*
 * Checks how job data survives restarts, rejoins and death through its two stores: the Jobs.json
 * entries and the per-player JobData attachment files under world/playerdata/. Tests remove one
 * store between server runs to show that the other alone restores the data. Other tests check
 * which store wins when both are present, how an attachment decodes odd values, and when Jobs.json
 * gets written.
 */
package essx.job.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import org.junit.jupiter.api.Test;

/** Jobs 30 and 31: player data through Jobs.json and through the JobData attachment (world/playerdata/). */
class PlayerDataTest {
    private static final String DATA = "world/playerdata/5627dd98-e6be-3c21-b8a8-e92344183641.json"; // Steve's offline UUID

    /**
     * Parses the players object anew on each call, so every assertion sees what is on disk at that
     * moment.
     */
    private static JsonObject players() throws Exception {
        return JsonParser.parseString(ServerRun.read("config/ESSX/Jobs.json")).getAsJsonObject().getAsJsonObject("players");
    }

    /** NAME's /job answer (without the update check's warning, which may come at any time). */
    private static String job(ServerRun run, String name) throws Exception {
        // In multiline mode ^ matches at each line start, so every line beginning with [WARN] is
        // removed whole, its newline included.
        return run.line(name + " /job").replaceAll("(?m)^\\[WARN].*\n", "");
    }

    private static void deletePlayerData() {
        File[] files = new File("world/playerdata").listFiles();
        // listFiles returns null when the folder does not exist, so the loop is skipped in that
        // case.
        if (files != null) for (File f : files) f.delete();
    }

    @Test
    void restartKeepsJobLevelXpCoinsDiscoveriesAndDistanceFromJobsJson() throws Exception {
        String job;
        try (ServerRun run = new ServerRun()) {
            // Steve becomes a level-3 Traveler, and a desert biome and a village are placed around
            // the origin. After the 100 ticks, the walk over them records discoveries and
            // distance.
            run.line("join Steve", "op Steve", "Steve /job give Steve TRAVELER", "Steve /job setlevel Steve 3",
                    "biome -50 -50 50 50 desert", "structure 0 0 village_plains", "tick 100");
            run.walk("Steve", 0, 100);
            job = job(run, "Steve");
            assertTrue(job.contains("§fJob: §dTraveler\n§fLevel: §e3\n§fXP: §a"), run.out());
            // The first milestone is at 100 blocks and the next is stored as 220.
            assertTrue(run.out().contains("Distance milestone! §f100 blocks §7(next: §f220"), run.out());
            run.line("leave Steve");
        }
        deletePlayerData(); // only Jobs.json carries it over
        try (ServerRun run = new ServerRun(false)) {
            run.line("join Steve");
            assertEquals(job, job(run, "Steve"));
            // The same biome and village are set again; since the discoveries were restored from
            // Jobs.json, walking over them reports nothing new.
            String out = run.line("biome -50 -50 50 50 desert", "structure 0 0 village_plains", "tick 100") + run.walk("Steve", 0, 120);
            assertFalse(out.contains("New Biome") || out.contains("New Structure"), out);
            // 100 walked before + 120 now reaches the stored next milestone 220; the next is 220 + 100 * 1.2^2
            assertTrue(out.contains("Distance milestone! §f220 blocks §7(next: §f364 blocks"), out);
        }
    }

    @Test
    void rejoinAndDeathKeepTheAttachmentThroughTheCodec() throws Exception {
        String job;
        try (ServerRun run = new ServerRun()) {
            run.line("join Steve", "op Steve", "Steve /job give Steve MINER", "Steve /job setlevel Steve 4",
                    "setblock 1 64 0 coal_ore", "break Steve 1 64 0");
            job = job(run, "Steve");
            // Breaking one coal ore at level 4 gives 12 XP and 6 coins; 1106 to next is 1118 minus
            // 12.
            assertTrue(job.contains("§fJob: §6Miner\n§fLevel: §e4\n§fXP: §a12 §7/ §a1118  §7(§f1106 §7to next)\n§fCoins: §66\n"), job);
            run.line("leave Steve");
            // The attachment file holds only the job_data entry with these four fields, in this
            // order.
            assertEquals("{\"essx_jobs:job_data\":{\"job\":\"MINER\",\"xp\":12,\"level\":4,\"coins\":6}}",
                    JsonParser.parseString(ServerRun.read(DATA)).toString());
            run.line("join Steve");
            assertEquals(job, job(run, "Steve"));
            // A second ore is broken after the rejoin, so the data carried into the restart
            // differs from what was saved on the first leave.
            run.line("setblock 1 64 0 coal_ore", "break Steve 1 64 0");
            job = job(run, "Steve");
            run.line("stop"); // everyone leaves, so the attachment is saved
        }
        // A restart with no Jobs.json entry: the job comes back from world/playerdata alone, and survives death.
        ServerRun.write("config/ESSX/Jobs.json", "{}");
        try (ServerRun run = new ServerRun(false)) {
            run.line("join Steve");
            assertEquals(job, job(run, "Steve"));
            run.line("die Steve");
            assertEquals(job, job(run, "Steve"));
            run.line("leave Steve");
            // Leaving writes a Jobs.json entry built from the attachment, with the level 4 it
            // held.
            assertEquals(4, players().getAsJsonObject("Steve").get("level").getAsInt());
        }
    }

    @Test
    void joinAppliesTheEntryOverTheDecodedAttachment() throws Exception {
        // One run with a wipe creates the folders and default files; the attachments and entry are
        // then written by hand before the next start.
        new ServerRun().close();
        // Alex's file name uses the UUID built from "OfflinePlayer:" plus the name, hashed with
        // Java's name-based UUID.
        String alex = "world/playerdata/" + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()) + ".json";
        ServerRun.write(DATA, "{\"essx_jobs:job_data\":{\"job\":\"MINER\",\"xp\":10,\"level\":5,\"coins\":500}}");
        ServerRun.write(alex, "{\"essx_jobs:job_data\":{\"job\":\"WIZARD\",\"xp\":3,\"level\":0,\"coins\":9}}");
        // An unknown job and no discovery lists: the attached job stays, level and XP load, coins are replaced.
        ServerRun.write("config/ESSX/Jobs.json", "{\"players\":{\"Steve\":{\"job\":\"WIZARD\",\"level\":7,\"xp\":20,\"coins\":40}}}");
        try (ServerRun run = new ServerRun(false)) {
            String out = run.line("join Steve", "Steve /job", "join Alex", "Alex /job");
            // MINER comes from the attachment, since the entry's WIZARD is not a known job, while
            // level 7 and XP 20 come from the entry.
            assertTrue(out.contains("§fJob: §6Miner\n§fLevel: §e7\n§fXP: §a20 "), out);
            // The entry's 40 coins replace the 500 in the attachment.
            assertTrue(out.contains("§fCoins: §640\n"), out);
            // Decoding: an unknown job decodes as none, the level is floored at 1.
            assertTrue(out.contains("[chat Alex] §7You have no job."), out);
            run.line("leave Alex");
            // Alex has no entry, so only decoding applies: WIZARD becomes NONE and level 0 becomes
            // 1, while XP 3 and 9 coins pass through, and the leave writes that back.
            assertEquals("{\"job\":\"NONE\",\"xp\":3,\"level\":1,\"coins\":9}",
                    JsonParser.parseString(ServerRun.read(alex)).getAsJsonObject().get("essx_jobs:job_data").toString());
        }
    }

    @Test
    void jobsJsonIsWrittenAtMostEveryFiveSecondsAndOnLeave() throws Exception {
        try (ServerRun run = new ServerRun()) { // writing the defaults at start counts as the last save
            run.line("join Steve", "op Steve", "Steve /job give Steve MINER");
            // Start-up has just written Jobs.json, so the give, within five seconds of that write,
            // is not saved yet.
            assertFalse(players().has("Steve"));
            // After the five-second wait, the next change is written at once.
            Thread.sleep(5000);
            run.line("Steve /job setlevel Steve 2");
            assertEquals(2, players().getAsJsonObject("Steve").get("level").getAsInt());
            run.line("Steve /job setlevel Steve 3");
            // The second setlevel comes right after a save, so level 3 is held back and the file
            // still says 2.
            assertEquals(2, players().getAsJsonObject("Steve").get("level").getAsInt());
            run.line("leave Steve");
            // Leaving writes at once, whatever the time since the last save.
            assertEquals(3, players().getAsJsonObject("Steve").get("level").getAsInt());
        }
    }
}
