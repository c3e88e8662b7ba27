/*
 * Builds and serves a 27-slot, three-row job menu for a server player, plus a guide book shown in
 * a lectern screen. open builds the container contents from the player's JobData (nine job icons,
 * an info card, and remove-job, details and leaderboard buttons) and hands them to
 * JobScreenHandler, whose click handler maps slot indices back to actions. The slot numbers and
 * the job order appear in both buildInventory and method_7593 and must stay in step. The details
 * button closes the menu and calls openJobBook, which assembles pages from the perk, source and
 * colour tables at the bottom of the file.
 */
package essx.job.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3916;
import net.minecraft.class_3917;
import net.minecraft.class_3919;
import net.minecraft.class_5250;
import net.minecraft.class_747;
import net.minecraft.class_9262;
import net.minecraft.class_9290;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class JobGui {

    public static void open(class_3222 player) {
        // The inventory is filled once, before the screen opens, and nothing in this class
        // rewrites it while the menu stays open, so the icons show the data as it was at this
        // call.
        class_1277 inv = buildInventory(player);
        player.method_17355(new class_747((syncId, playerInv, p) ->
                new JobScreenHandler(syncId, playerInv, inv),
                class_2561.method_43470("\u00a78\u2692 \u00a76ESSX Jobs \u00a78\u2692")));
    }

    private static class_1277 buildInventory(class_3222 player) {
        class_1277 inv = new class_1277(27);
        // The same JobData instance feeds every icon builder below, so every icon reads the same
        // player's values.
        JobData data = JobManager.getInstance().getData(player);
        Job currentJob = data.getCurrentJob();

        class_1799 bg = namedStack(class_1802.field_8871, " ");
        // Every slot starts as the blank-named filler and later writes overwrite specific slots;
        // slots not set below, such as 0, 2 and 3, keep the filler.
        for (int i = 0; i < 27; i++) inv.method_5447(i, bg.method_7972());

        // Middle row holds the first seven jobs, the last two sit in the top row
        Job[] jobs    = {Job.MINER, Job.BUILDER, Job.FARMER,    Job.HUNTER,  Job.ALCHEMIST,
                         Job.ENCHANTER, Job.FISHERMAN, Job.LUMBERJACK, Job.TRAVELER};
        // Slot i receives jobs[i]. In a 3x9 grid the slot index is row*9+column, so 10 to 16 are
        // columns 1 to 7 of the middle row, and 7 and 1 lie in the top row. The same two arrays
        // are repeated in method_7593; reordering one without the other makes clicks select a
        // different job than the icon shows.
        int[] jobSlots = {10, 11, 12, 13, 14, 15, 16, 7, 1};
        for (int i = 0; i < jobs.length; i++) {
            Job job = jobs[i];
            boolean isActive = (job == currentJob);
            inv.method_5447(jobSlots[i], buildJobIcon(job, isActive, data));
        }

        // Info icon top centre
        inv.method_5447(4, buildInfoIcon(player, data));

        // No-job button (active indicator if no job selected)
        inv.method_5447(22, buildNoJobIcon(currentJob == Job.NONE));

        // Job Details button in row 3 middle-left
        inv.method_5447(21, buildJobDetailsIcon(currentJob, data));

        // Leaderboard button in row 3 middle-right
        inv.method_5447(23, buildLeaderboardIcon(player));

        return inv;
    }

    /**
     * The lore list always has nine entries. Inactive icons put a placeholder or empty text where
     * the level, multiplier and coin lines go, so every job icon has the same layout. XP is shown
     * against the requirement of the next level: at level 3 with 40 XP the line reads
     * 40/xpForLevel(4).
     */
    private static class_1799 buildJobIcon(Job job, boolean active, JobData data) {
        class_1792 icon = jobItem(job);
        class_1799 stack = new class_1799(icon);
        String prefix = active ? "\u00a7a\u00a7l\u25b6 " : "\u00a77";
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470(prefix + job.getColored()));
        class_9290 lore = new class_9290(List.of(
                class_2561.method_43470(active ? "\u00a7e\u00a7lCurrently active" : "\u00a77Click to select"),
                class_2561.method_43470(""),
                class_2561.method_43470("\u00a77Source: \u00a7f" + jobSource(job)),
                class_2561.method_43470(""),
                active
                        ? class_2561.method_43470("\u00a7fLevel: \u00a7e" + data.getJobLevel()
                                + "  \u00a77XP: \u00a7a" + data.getJobXp()
                                + "\u00a77/\u00a7a" + JobData.xpForLevel(data.getJobLevel() + 1))
                        : class_2561.method_43470("\u00a78Level progress shown when active"),
                active
                        ? class_2561.method_43470("\u00a7fMultiplier: \u00a7b" + String.format("%.1f", JobData.getMultiplier(data.getJobLevel())) + "x")
                        : class_2561.method_43470(""),
                class_2561.method_43470(""),
                active
                        ? class_2561.method_43470("\u00a7fCoins earned: \u00a76" + data.getTotalCoins())
                        : class_2561.method_43470("")
        ));
        stack.method_57379(class_9334.field_49632, lore);
        // Only the icon of the current job gets this flag, so at most one job icon carries it, and
        // none does while the job is NONE.
        if (active) stack.method_57379(class_9334.field_49641, true);
        return stack;
    }

    private static class_1799 buildInfoIcon(class_3222 player, JobData data) {
        class_1799 stack = new class_1799(class_1802.field_8575);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470("\u00a7e" + player.method_5477().getString() + "\u00a77's Job"));
        Job job = data.getCurrentJob();
        // When the job is NONE the XP and multiplier strings are empty but still added to the
        // lore, so it always has five lines.
        String jobLine = job == Job.NONE ? "\u00a77None" : job.getColored() + " \u00a77(Level \u00a7e" + data.getJobLevel() + "\u00a77)";
        String xpLine  = job == Job.NONE ? "" : "\u00a77XP: \u00a7a" + data.getJobXp() + "\u00a77/\u00a7a" + JobData.xpForLevel(data.getJobLevel() + 1) + " \u00a77(+" + data.getXpToNextLevel() + " to next)";
        String multLine= job == Job.NONE ? "" : "\u00a77Multiplier: \u00a7b" + String.format("%.1f", JobData.getMultiplier(data.getJobLevel())) + "x";
        class_9290 lore = new class_9290(List.of(
                class_2561.method_43470("\u00a77Current Job: " + jobLine),
                class_2561.method_43470(xpLine),
                class_2561.method_43470(multLine),
                class_2561.method_43470(""),
                class_2561.method_43470("\u00a77Coins: \u00a76" + data.getTotalCoins())
        ));
        stack.method_57379(class_9334.field_49632, lore);
        return stack;
    }

    /**
     * The title changes with active, but the lore is the same in both states.
     */
    private static class_1799 buildNoJobIcon(boolean active) {
        class_1799 stack = new class_1799(class_1802.field_8077);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470(active ? "\u00a7c\u00a7l\u2717 No Job (active)" : "\u00a7c\u2717 Remove Job"));
        class_9290 lore = new class_9290(List.of(
                class_2561.method_43470("\u00a77Click to remove your current job."),
                class_2561.method_43470("\u00a77You will earn no XP or coins.")
        ));
        stack.method_57379(class_9334.field_49632, lore);
        return stack;
    }

    private static class_1799 namedStack(class_1792 item, String name) {
        class_1799 s = new class_1799(item);
        s.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return s;
    }

    // ─── Screen handler ───────────────────────────────────────────────────────

    public static class JobScreenHandler extends class_1707 {
        private final class_1277 inv;

        public JobScreenHandler(int syncId, class_1661 playerInv, class_1277 inv) {
            // The row count 3 matches the 27 slots built in buildInventory.
            super(class_3917.field_17326, syncId, playerInv, inv, 3);
            this.inv = inv;
        }

        @Override
        public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
            // setJob and the chat message need the server-side player type; clicks from any other
            // player object are ignored.
            if (!(player instanceof class_3222 sp)) return;
            if (slotIndex < 0 || slotIndex >= 27) return;

            // Job icon slots — picking a job only allowed if no job is currently set
            Job[] jobs    = {Job.MINER, Job.BUILDER, Job.FARMER, Job.HUNTER, Job.ALCHEMIST,
                             Job.ENCHANTER, Job.FISHERMAN, Job.LUMBERJACK, Job.TRAVELER};
            int[] jobSlots = {10, 11, 12, 13, 14, 15, 16, 7, 1};
            for (int i = 0; i < jobSlots.length; i++) {
                if (slotIndex == jobSlots[i]) {
                    // Switching directly from one job to another is refused: the player must first
                    // clear the job with slot 22, then pick again.
                    if (JobManager.getInstance().getData(sp).getCurrentJob() != Job.NONE) {
                        sp.method_7353(class_2561.method_43470(
                                "\u00a7cYou already have a job! Use \u00a7f Remove Job \u00a7cfirst."), false);
                        return;
                    }
                    JobManager.getInstance().setJob(sp, jobs[i]);
                    // The screen closes after the change because this handler never rebuilds the
                    // icons, which would otherwise keep showing the old job.
                    sp.method_7346();
                    return;
                }
            }
            // No-job button — clears the job
            if (slotIndex == 22) {
                JobManager.getInstance().setJob(sp, Job.NONE);
                sp.method_7346();
                return;
            }
            // Job details button
            if (slotIndex == 21) {
                // The menu is closed before the lectern screen is opened for the same player.
                sp.method_7346();
                JobGui.openJobBook(sp);
                return;
            }
            // Leaderboard button — info only, no action
            if (slotIndex == 23) {
                // Slot 23 and every slot not matched above end the click with no effect.
                return;
            }
        }

        @Override
        public boolean method_7597(class_1657 player) { return true; }
    }

    // ─── Job Details button ───────────────────────────────────────────────────

    private static class_1799 buildJobDetailsIcon(Job job, JobData data) {
        class_1799 stack = new class_1799(class_1802.field_8360);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470("\u00a7b\u00a7l\uD83D\uDCD6 Job Details"));
        List<class_2561> lore = new ArrayList<>();
        // Both branches end with the same prompt because a click on slot 21 opens the guide
        // whether or not a job is set.
        if (job == Job.NONE) {
            lore.add(class_2561.method_43470("\u00a77No job selected."));
            lore.add(class_2561.method_43470(""));
            lore.add(class_2561.method_43470("\u00a7eClick to read the Job Guide!"));
        } else {
            lore.add(class_2561.method_43470("\u00a77Current: " + job.getColored() + " \u00a77Lv.\u00a7e" + data.getJobLevel()));
            lore.add(class_2561.method_43470("\u00a77XP: \u00a7a" + data.getJobXp()
                    + "\u00a77/\u00a7a" + JobData.xpForLevel(data.getJobLevel() + 1)));
            lore.add(class_2561.method_43470("\u00a77Coins: \u00a76" + data.getTotalCoins()));
            lore.add(class_2561.method_43470("\u00a77Multiplier: \u00a7b" + String.format("%.1f", JobData.getMultiplier(data.getJobLevel())) + "x"));
            lore.add(class_2561.method_43470(""));
            lore.add(class_2561.method_43470("\u00a7eClick to read the Job Guide!"));
        }
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    // ─── Leaderboard button ───────────────────────────────────────────────────

    private static class_1799 buildLeaderboardIcon(class_3222 viewer) {
        class_1799 stack = new class_1799(class_1802.field_8845);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470("\u00a76\u00a7l\uD83C\uDFC6 Leaderboard"));
        // Unlike the job icons, the leaderboard icon carries this flag at all times.
        stack.method_57379(class_9334.field_49641, true);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43470("\u00a7e\u00a7lTop Players (all-time):"));
        lore.add(class_2561.method_43470(""));

        // Collect players with a job and sort by level desc, then xp desc
        List<Map.Entry<String, JobConfig.PlayerEntry>> allPlayers =
                JobConfig.getInstance().getAllPlayers().entrySet().stream()
                        .filter(e -> e.getValue().job != null && !e.getValue().job.equals("NONE"))
                        .sorted((a, b) -> {
                            // Higher level sorts first; on an equal level, higher XP sorts first.
                            // For example, two level-5 players with 100 and 300 XP are listed with
                            // the 300 XP player first.
                            if (b.getValue().level != a.getValue().level)
                                return b.getValue().level - a.getValue().level;
                            return b.getValue().xp - a.getValue().xp;
                        })
                        .limit(10)
                        .toList();

        // Exactly ten labels, matching limit(10), so medals[rank] stays in range for every listed
        // entry.
        String[] medals = {"\u00a76\u00a7l1st", "\u00a77\u00a7l2nd", "\u00a7e\u00a7l3rd",
                           "\u00a7f4th", "\u00a7f5th", "\u00a7f6th",
                           "\u00a7f7th", "\u00a7f8th", "\u00a7f9th", "\u00a7f10th"};

        int rank = 0;
        for (var entry : allPlayers) {
            // Jobs are stored as strings. When fromString returns null the entry is shown as
            // Unknown rather than failing.
            Job job = Job.fromString(entry.getValue().job);
            String jobStr = job != null ? job.getColored() : "\u00a77Unknown";
            // Highlight self
            String name = entry.getKey();
            // The viewer is matched by comparing the map key with their name, and their own name
            // gets an extra formatting code.
            boolean isViewer = name.equals(viewer.method_5477().getString());
            lore.add(class_2561.method_43470(medals[rank] + " \u00a7f"
                    + (isViewer ? "\u00a7e" : "") + name
                    + " \u00a77(" + jobStr + "\u00a77) Lv.\u00a7e" + entry.getValue().level));
            rank++;
        }

        // This line is added when no stored player has a job other than null or NONE, so the lore
        // never ends with only the header.
        if (allPlayers.isEmpty()) {
            lore.add(class_2561.method_43470("\u00a77No players yet!"));
        }

        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    // ─── Job Guide Book ───────────────────────────────────────────────────────

    private static void openJobBook(class_3222 player) {
        // Pages come in this order: the intro, one page per Job constant except NONE in enum
        // declaration order, and finally the fixed multiplier table.
        List<class_9262<class_2561>> pages = new ArrayList<>();

        // Intro
        pages.add(buildPage(new String[][]{
            {"ESSX Job Guide", "dark_red", "true"},
            {"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", "black",  "false"},
            {"Pick a job to earn", "black", "false"},
            {"XP and Coins.", "black", "false"},
            {"", "black", "false"},
            {"Level up for perks", "black", "false"},
            {"and a higher mult.", "black", "false"},
            {"", "black", "false"},
            {"Max level: 100", "black", "false"},
            {"Max mult: 10x", "black", "false"},
            {"", "black", "false"},
            {"Open menu: /jobs", "black", "false"},
        }));

        // One page per job
        for (Job job : Job.values()) {
            if (job == Job.NONE) continue;
            // Only the first column of each perk row is read. Every table has four rows, matching
            // the Lv25, Lv50, Lv75 and Lv100 lines below.
            String[][] perks = getPerkTable(job);
            // Maps the job's colour code to a formatting name that buildPage can resolve. A code
            // not in this list falls back to dark_gray, so the title still gets a style.
            String color = switch (job.getColorCode()) {
                case "\u00a76" -> "gold";
                case "\u00a7a" -> "green";
                case "\u00a7e" -> "yellow";
                case "\u00a7c" -> "red";
                case "\u00a75" -> "dark_purple";
                case "\u00a7b" -> "aqua";
                case "\u00a73" -> "dark_aqua";
                case "\u00a72" -> "dark_green";
                case "\u00a7d" -> "light_purple";
                default -> "dark_gray";
            };
            // XP and coin figures come from JobConfig, not from the player's JobData, so the same
            // page text is shown to every player.
            pages.add(buildPage(new String[][]{
                {job.getDisplayName(), color, "true"},
                {"XP: " + JobConfig.getInstance().getXp(job), "black", "false"},
                {"Coins: " + JobConfig.getInstance().getCoins(job), "black", "false"},
                {"How: " + getJobSourceShort(job), "black", "false"},
                {"", "black", "false"},
                {"Perks:", "black", "true"},
                {"Lv25: " + perks[0][0], "black", "false"},
                {"Lv50: " + perks[1][0], "black", "false"},
                {"Lv75: " + perks[2][0], "black", "false"},
                {"Lv100: " + perks[3][0], "black", "false"},
            }));
        }

        // Multiplier page
        pages.add(buildPage(new String[][]{
            {"Multiplier Table", "dark_red", "true"},
            {"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", "black", "false"},
            {"Lv 0:   1.0x", "black", "false"},
            {"Lv 10:  1.4x", "black", "false"},
            {"Lv 20:  1.9x", "black", "false"},
            {"Lv 30:  2.5x", "black", "false"},
            {"Lv 40:  3.2x", "black", "false"},
            {"Lv 50:  4.0x", "black", "false"},
            {"Lv 60:  4.9x", "black", "false"},
            {"Lv 70:  5.9x", "black", "false"},
            {"Lv 80:  7.0x", "black", "false"},
            {"Lv 90:  8.2x", "black", "false"},
            {"Lv 100: 10.0x", "black", "false"},
        }));

        // The book uses the same item as the details button, and its pages go in through the
        // field_49606 component.
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("ESSX Job Guide"), "ESSX Jobs", 0, pages, true));

        // A one-slot container holds the book, and a single property is set to 0, because the
        // lectern handler is built from both.
        class_1277 lecternInv = new class_1277(1);
        lecternInv.method_5447(0, book);
        class_3919 props = new class_3919(1);
        props.method_17391(0, 0);
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new class_3916(syncId, lecternInv, props) {
                    // Button 3 is the lectern's "take book" button
                    @Override
                    public boolean method_7604(class_1657 player, int id) {
                        // Refusing id 3 keeps the book in the lectern; every other button id is
                        // passed to the parent.
                        if (id == 3) return false;
                        return super.method_7604(player, id);
                    }
                    @Override
                    public class_1799 method_7601(class_1657 player, int slot) {
                        // Returns field_8037 for any slot without calling the parent, so the
                        // parent's slot handling never runs for this screen.
                        return class_1799.field_8037;
                    }
                },
                class_2561.method_43470("ESSX Job Guide")));
    }

    /**
     * Each row is {text, formatting name, "true" or "false" for bold}. A newline part goes between
     * rows but not after the last, so a 12-row page gets 11 separators.
     */
    private static class_9262<class_2561> buildPage(String[][] lines) {
        class_5250 page = class_2561.method_43473();
        for (int i = 0; i < lines.length; i++) {
            String txt    = lines[i][0];
            String color  = lines[i][1];
            boolean bold  = lines[i][2].equals("true");
            class_124 fmt = class_124.method_533(color);
            class_5250 part = class_2561.method_43470(txt);
            // When class_124.method_533 cannot resolve the name it returns null, and the text is
            // then added with no style of its own.
            if (fmt != null) part = part.method_27694(s -> s.method_10977(fmt).method_10982(bold).method_10978(false));
            page.method_10852(part);
            if (i < lines.length - 1) page.method_10852(class_2561.method_43470("\n"));
        }
        return class_9262.method_57137(page);
    }

    /**
     * Shorter wording than jobSource, used on book pages; NONE and any unlisted job get a dash.
     */
    private static String getJobSourceShort(Job job) {
        return switch (job) {
            case MINER      -> "Break ores & stone";
            case BUILDER    -> "Place blocks";
            case FARMER     -> "Harvest & plant";
            case HUNTER     -> "Kill mobs & fish";
            case ALCHEMIST  -> "Brew potions";
            case ENCHANTER  -> "Enchant items";
            case FISHERMAN  -> "Fishing";
            case LUMBERJACK -> "Chop logs";
            case TRAVELER   -> "Explore biomes";
            default         -> "\u2014";
        };
    }

    /**
     * Pairs perk row i with thresholds[i]. At level 60, for example, the Lv.25 and Lv.50 perks are
     * marked unlocked and the other two locked. The method needs every perk table to have exactly
     * four rows.
     */
    private static List<class_2561> getJobPerkLines(Job job, int level) {
        List<class_2561> lines = new ArrayList<>();
        String[][] perks = getPerkTable(job);
        int[] thresholds = {25, 50, 75, 100};
        for (int i = 0; i < perks.length; i++) {
            boolean unlocked = level >= thresholds[i];
            String prefix = unlocked ? "\u00a7a\u2714 " : "\u00a78\u2718 ";
            String lvlStr = "\u00a77[Lv." + thresholds[i] + "] ";
            lines.add(class_2561.method_43470(prefix + lvlStr + (unlocked ? "\u00a7f" : "\u00a78") + perks[i][0]));
        }
        return lines;
    }

    /**
     * Each row is a one-element array, so perks[i][0] is the text; a dash marks a level with no
     * perk.
     */
    private static String[][] getPerkTable(Job job) {
        return switch (job) {
            case MINER -> new String[][]{{"Haste I"},{"Tool Durability +25%"},{"Haste II + Double Drop"},{"Fortune II"}};
            case BUILDER -> new String[][]{{"Saturation (less hunger)"},{"Saturation II"},{"\u2014"},{"Luck II (better crafting)"}};
            case FARMER -> new String[][]{{"Auto-Replant"},{"Faster Crop Growth"},{"Rare Drops"},{"+2 Extra Harvest Items"}};
            case HUNTER -> new String[][]{{"Strength I"},{"30% Extra Drop"},{"Strength II"},{"Looting Effect"}};
            case ALCHEMIST -> new String[][]{{"\u2014"},{"\u2014"},{"Negative Effects Halved"},{"Permanent Regeneration I"}};
            case ENCHANTER -> new String[][]{{"XP Bonus"},{"XP Bonus"},{"XP Bonus"},{"XP Bonus"}};
            case FISHERMAN -> new String[][]{{"Luck I"},{"Better Loot"},{"Rod Durability"},{"Luck II"}};
            case LUMBERJACK -> new String[][]{{"+1 Extra Log"},{"2x Saplings"},{"Apples from Oak"},{"Fell Entire Tree"}};
            case TRAVELER -> new String[][]{{"Speed I"},{"Slow Falling"},{"Night Vision"},{"Absorption II"}};
            default -> new String[][]{{"\u2014"},{"\u2014"},{"\u2014"},{"\u2014"}};
        };
    }

    /**
     * NONE and any unlisted job fall back to the same item used for the remove-job button.
     */
    private static class_1792 jobItem(Job job) {
        return switch (job) {
            case MINER      -> class_1802.field_8403;
            case BUILDER    -> class_1802.field_20390;
            case FARMER     -> class_1802.field_8861;
            case HUNTER     -> class_1802.field_8102;
            case ALCHEMIST  -> class_1802.field_8740;
            case ENCHANTER  -> class_1802.field_8657;
            case FISHERMAN  -> class_1802.field_8378;
            case LUMBERJACK -> class_1802.field_8475;
            case TRAVELER   -> class_1802.field_8251;
            default         -> class_1802.field_8077;
        };
    }

    /**
     * Long wording for the menu lore, while getJobSourceShort supplies the book text.
     */
    private static String jobSource(Job job) {
        return switch (job) {
            case MINER      -> "Breaking ores & stone";
            case BUILDER    -> "Placing blocks";
            case FARMER     -> "Harvesting & planting crops";
            case HUNTER     -> "Killing mobs & fishing";
            case ALCHEMIST  -> "Brewing potions";
            case ENCHANTER  -> "Enchanting items";
            case FISHERMAN  -> "Fishing";
            case LUMBERJACK -> "Chopping logs";
            case TRAVELER   -> "Discovering biomes & structures";
            default         -> "\u2014";
        };
    }
}
