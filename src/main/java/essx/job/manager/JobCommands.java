/*
 * Registers chat commands on a Brigadier dispatcher: a coin transfer between players, two commands
 * that open GUIs, and a /job tree whose subcommands show, list, assign, remove and level jobs and
 * list online players. The /job subcommands are routed to private handlers that read the caller's
 * or target's JobData through the JobManager singleton, build a §-coded text block and return 1 on
 * success or 0 when they stop early. Coin transfers and admin level changes modify JobData first
 * and then persist it with JobConfig.savePlayer keyed by player name; job assignment goes through
 * JobManager.setJob instead. None of the commands exist until register has been called with the
 * dispatcher.
 */
package essx.job.manager;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Stateless holder of static command handlers; its only static field is the suggestion provider
 * shared by the job-name arguments.
 */
public class JobCommands {

    /**
     * Offers every Job constant in lower case, NONE included, as completions for the "job" word
     * arguments of /job give and /job info; the handlers pass the typed word to Job.fromString and
     * reject NONE themselves.
     */
    private static final SuggestionProvider<class_2168> JOB_SUGGESTIONS =
            (ctx, builder) -> {
                for (Job j : Job.values()) builder.suggest(j.name().toLowerCase());
                return builder.buildFuture();
            };

    /**
     * Builds five top-level literals: coins, shop, jobs and job, plus the nested subcommands.
     * Within /job, the give and remove branches require one permission level (field_63198) and
     * setlevel requires another (field_63200) through requires, so a source lacking it can neither
     * run nor complete those branches, while list, info, top and players are open to any source.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 access,
                                class_2170.class_5364 env) {

        // ── /coins give <player> <amount> ─────────────────────────────────────
        dispatcher.register(class_2170.method_9247("coins")
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", LongArgumentType.longArg(1))

                                        .executes(ctx -> {
                                            // The player is null for a source without one, and the
                                            // transfer then ends with 0 and no message.
                                            class_3222 sender = ctx.getSource().method_44023();
                                            if (sender == null) return 0;
                                            // Resolving the target can throw
                                            // CommandSyntaxException, which propagates out of the
                                            // lambda to the dispatcher before any coins move.
                                            class_3222 target = class_2186.method_9315(ctx, "target");
                                            // The parser enforces longArg(1), so zero or negative
                                            // amounts never reach this point and the balance check
                                            // below cannot be bypassed with a negative transfer.
                                            long amount = LongArgumentType.getLong(ctx, "amount");
                                            // Players are compared by method_5667 rather than by
                                            // reference, so a self-transfer is refused even when
                                            // the two lookups return different objects.
                                            if (target.method_5667().equals(sender.method_5667())) {
                                                sender.method_7353(class_2561.method_43470("§cYou cannot give coins to yourself!"), false);
                                                return 0;
                                            }
                                            JobData senderData = JobManager.getInstance().getData(sender);
                                            // The check happens before any change: with a balance
                                            // of 30 and an amount of 50, the sender sees both
                                            // numbers and neither balance moves.
                                            if (senderData.getTotalCoins() < amount) {
                                                sender.method_7353(class_2561.method_43470("§cNot enough coins! You have §6"
                                                        + senderData.getTotalCoins() + " §cbut tried to give §6" + amount + "§c."), false);
                                                return 0;
                                            }
                                            // Debit is done by adding the negated amount; the
                                            // sender is debited and saved before the target is
                                            // credited and saved. Example: a sender with 100
                                            // giving 30 ends at 70 and the target gains 30.
                                            senderData.addCoins(-amount);
                                            // Save sender
                                            JobConfig.getInstance().savePlayer(
                                                    sender.method_5477().getString(), senderData);
                                            // The target's data is fetched and saved on its own,
                                            // so the recipient's stored balance is written even if
                                            // they never ran a command.
                                            JobData td = JobManager.getInstance().getData(target);
                                            td.addCoins(amount);
                                            JobConfig.getInstance().savePlayer(
                                                    target.method_5477().getString(), td);
                                            // The balance shown is read after the debit, so it
                                            // reflects the new amount (70 in the example above).
                                            sender.method_7353(class_2561.method_43470(
                                                    "§aYou gave §6" + amount + " coins §ato §f"
                                                            + target.method_5477().getString()
                                                            + "§a. Balance: §6" + senderData.getTotalCoins() + " coins§a."), false);
                                            // The recipient is told the sender's name and their
                                            // own post-credit balance.
                                            target.method_7353(class_2561.method_43470(
                                                    "§f" + sender.method_5477().getString()
                                                            + " §agave you §6" + amount + " coins§a. Balance: §6"
                                                            + td.getTotalCoins() + " coins§a."), false);
                                            return 1;
                                        })))));

        // ── /shop ─────────────────────────────────────────────────────────────
        dispatcher.register(class_2170.method_9247("shop")
                .executes(ctx -> {
                    class_3222 p = ctx.getSource().method_44023();
                    // Without a player nothing opens, yet the command still returns 1.
                    if (p != null) AdminShopGui.open(p);
                    return 1;
                }));

        // ── /jobs ─────────────────────────────────────────────────────────────
        dispatcher.register(class_2170.method_9247("jobs")
                .executes(ctx -> {
                    class_3222 p = ctx.getSource().method_44023();
                    // Same shape as /shop: returns 1 whether or not a GUI was opened.
                    if (p != null) JobGui.open(p);
                    return 1;
                }));

        // ── /job ──────────────────────────────────────────────────────────────
        dispatcher.register(class_2170.method_9247("job")
                .executes(JobCommands::cmdJobInfo)
                .then(class_2170.method_9247("list")
                        .executes(JobCommands::cmdJobList))
                .then(class_2170.method_9247("give")
                        .requires(src -> src.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                        .suggests(JOB_SUGGESTIONS)
                                        .executes(JobCommands::cmdJobGive))))
                .then(class_2170.method_9247("remove")
                        .requires(src -> src.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(JobCommands::cmdJobRemove)))
                .then(class_2170.method_9247("setlevel")
                        .requires(src -> src.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63200)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, JobData.MAX_LEVEL))
                                        .executes(JobCommands::cmdJobSetLevel))))
                .then(class_2170.method_9247("info")
                        .then(class_2170.method_9244("job", StringArgumentType.word())
                                .suggests(JOB_SUGGESTIONS)
                                .executes(JobCommands::cmdJobInfoSpecific)))
                .then(class_2170.method_9247("top")
                        .executes(JobCommands::cmdJobTop))
                .then(class_2170.method_9247("players")
                        .executes(JobCommands::cmdJobPlayers)));
    }

    // ─── /job ─────────────────────────────────────────────────────────────────

    private static int cmdJobInfo(CommandContext<class_2168> ctx) {
        // Plain /job: summarises the caller's own job; needs a player source.
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        JobData data = JobManager.getInstance().getData(player);
        Job job = data.getCurrentJob();
        // Having no job is not an error here; the hint is sent and the command still returns 1.
        if (job == Job.NONE) {
            player.method_7353(class_2561.method_43470("§7You have no job. Use §f/job list§7 to see available jobs."), false);
            return 1;
        }
        // The XP line shows current XP against xpForLevel(level + 1), the threshold for the next
        // level, plus getXpToNextLevel in brackets; at level 4 the right-hand figure is
        // xpForLevel(5).
        player.method_7353(class_2561.method_43470(
                "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n" +
                        "§fJob: " + job.getColored() + "\n" +
                        "§fLevel: §e" + data.getJobLevel() + "\n" +
                        "§fXP: §a" + data.getJobXp() + " §7/ §a" + JobData.xpForLevel(data.getJobLevel() + 1) +
                        "  §7(§f" + data.getXpToNextLevel() + " §7to next)\n" +
                        "§fCoins: §6" + data.getTotalCoins() + "\n" +
                        "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"), false);
        return 1;
    }

    private static int cmdJobList(CommandContext<class_2168> ctx) {
        // Lists job rewards; needs a player source even though the content does not depend on the
        // player.
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        StringBuilder sb = new StringBuilder("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n§fAvailable Jobs:\n");
        for (Job j : Job.values()) {
            // NONE is skipped so only assignable jobs appear.
            if (j == Job.NONE) continue;
            // Per-job XP and coin values come from JobConfig, so the list reflects the loaded
            // configuration rather than anything on Job itself.
            sb.append("  ").append(j.getColored())
                    .append(" §7- §f").append(JobConfig.getInstance().getXp(j)).append(" XP")
                    .append(" §7| §6").append(JobConfig.getInstance().getCoins(j)).append(" coins\n");
        }
        sb.append("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.method_7353(class_2561.method_43470(sb.toString()), false);
        return 1;
    }

    /**
     * Admin handler; unlike the player-facing handlers it does not require a player source, and it
     * reports failure through method_9213 and success through method_9226 on the source.
     */
    private static int cmdJobGive(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        String arg = StringArgumentType.getString(ctx, "job");
        // fromString yields null for a word it does not recognise, which is reported back with the
        // original text.
        Job job = Job.fromString(arg);
        if (job == null) {
            ctx.getSource().method_9213(class_2561.method_43470("§cUnknown job \"§f" + arg + "§c\"."));
            return 0;
        }
        // NONE parses as a valid job but is refused here, pointing the caller to /job remove
        // instead.
        if (job == Job.NONE) {
            ctx.getSource().method_9213(class_2561.method_43470("§cUse §f/job remove <player>§c to remove a job."));
            return 0;
        }
        // The assignment is delegated entirely to JobManager.setJob; nothing is saved directly in
        // this handler.
        JobManager.getInstance().setJob(target, job);
        // The success text is built inside a supplier, so it is only produced when method_9226
        // asks for it.
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("§aGave job " + job.getColored() + " §ato §f" + target.method_5477().getString() + "§a."), true);
        return 1;
    }

    /**
     * Clears a player's job by setting it to NONE through JobManager.setJob.
     */
    private static int cmdJobRemove(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        // The old job is read before setJob so the message can name it; for a player who already
        // had NONE the command still succeeds and names NONE's display name.
        Job previous = JobManager.getInstance().getData(target).getCurrentJob();
        JobManager.getInstance().setJob(target, Job.NONE);
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("§7Removed job §f" + previous.getDisplayName() + " §7from §f" + target.method_5477().getString() + "§7."), true);
        return 1;
    }

    /**
     * Describes one job's rewards and what earns them; needs a player source.
     */
    private static int cmdJobInfoSpecific(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        String arg = StringArgumentType.getString(ctx, "job");
        Job job = Job.fromString(arg);
        // Unknown words and NONE both get the same "not found" reply and return 0.
        if (job == null || job == Job.NONE) {
            player.method_7353(class_2561.method_43470("§cJob not found. Use §f/job list§c."), false);
            return 0;
        }
        // The XP and coins come from JobConfig and the source text from getJobSource below.
        player.method_7353(class_2561.method_43470(
                "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n" +
                        "§fJob: " + job.getColored() + "\n" +
                        "§fXP per action: §a" + JobConfig.getInstance().getXp(job) + "\n" +
                        "§fCoins per action: §6" + JobConfig.getInstance().getCoins(job) + "\n" +
                        "§fSource: §7" + getJobSource(job) + "\n" +
                        "§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"), false);
        return 1;
    }

    /**
     * Ranks online players that have a job; needs a player source to receive the list.
     */
    private static int cmdJobTop(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        MinecraftServer server = ctx.getSource().method_9211();
        JobManager manager = JobManager.getInstance();
        StringBuilder sb = new StringBuilder("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n§6Top Players (online):\n");
        // Only players currently in the server's list are ranked, and those with NONE are dropped
        // before sorting.
        server.method_3760().method_14571().stream()
                .filter(p -> manager.getData(p).getCurrentJob() != Job.NONE)
                .sorted((a, b) -> {
                    JobData da = manager.getData(a), db = manager.getData(b);
                    if (db.getJobLevel() != da.getJobLevel()) return db.getJobLevel() - da.getJobLevel();
                    return db.getJobXp() - da.getJobXp();
                })
                .limit(10)
                .forEach(p -> {
                    // At most ten lines are appended; with nobody eligible the message is just the
                    // header and the closing rule.
                    JobData d = manager.getData(p);
                    sb.append("  §f").append(p.method_5477().getString())
                            .append(" §7(").append(d.getCurrentJob().getColored()).append("§7)")
                            .append(" §7Lv.§e").append(d.getJobLevel()).append("\n");
                });
        sb.append("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.method_7353(class_2561.method_43470(sb.toString()), false);
        return 1;
    }

    /**
     * Groups online players by their current job, in Job declaration order, followed by those
     * without a job.
     */
    private static int cmdJobPlayers(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        MinecraftServer server = ctx.getSource().method_9211();
        JobManager manager = JobManager.getInstance();
        // The player list is read once and reused for every job and for the no-job bucket.
        List<class_3222> players = server.method_3760().method_14571();
        StringBuilder sb = new StringBuilder("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n§fOnline Players by Job:\n");
        for (Job job : Job.values()) {
            if (job == Job.NONE) continue;
            // Each job scans the whole list again, so a player appears under exactly the job
            // getCurrentJob reports.
            List<class_3222> inJob = players.stream()
                    .filter(p -> manager.getData(p).getCurrentJob() == job)
                    .toList();
            // Jobs with no online players are left out entirely rather than shown with a count of
            // zero.
            if (!inJob.isEmpty()) {
                sb.append(job.getColored()).append(" §7(").append(inJob.size()).append(")§f: ");
                // Names are joined with a gray comma, and each name is recoloured white so the
                // separators do not tint it.
                sb.append(inJob.stream().map(p -> "§f" + p.method_5477().getString())
                        .reduce((a, b) -> a + "§7, " + b).orElse(""));
                sb.append("\n");
            }
        }
        // NONE is skipped in the loop above and listed here last, in gray.
        List<class_3222> noJob = players.stream()
                .filter(p -> manager.getData(p).getCurrentJob() == Job.NONE)
                .toList();
        if (!noJob.isEmpty()) {
            sb.append("§7No job (").append(noJob.size()).append("): ");
            sb.append(noJob.stream().map(p -> "§7" + p.method_5477().getString())
                    .reduce((a, b) -> a + ", " + b).orElse(""));
            sb.append("\n");
        }
        sb.append("§8\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.method_7353(class_2561.method_43470(sb.toString()), false);
        return 1;
    }

    /**
     * Admin handler; the parser already limits level to 0..JobData.MAX_LEVEL, so no range check is
     * done here.
     */
    private static int cmdJobSetLevel(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        int level = IntegerArgumentType.getInteger(ctx, "level");
        JobData data = JobManager.getInstance().getData(target);
        // A player with NONE has no level to set, so the command stops with 0 before anything
        // changes.
        if (data.getCurrentJob() == Job.NONE) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    "§c" + target.method_5477().getString() + " has no job."));
            return 0;
        }
        // XP is reset to 0 with the new level, so the player starts at the beginning of that level
        // instead of keeping XP from the old one.
        data.setJobLevel(level);
        data.setJobXp(0);
        // Saved immediately, keyed by the target's name, before any notification is sent.
        JobConfig.getInstance().savePlayer(target.method_5477().getString(), data);
        // Notify
        if (level >= JobData.MAX_LEVEL) {
            // Builds a class_2767 with class_3417.field_15195 at the target's
            // method_23317/method_23318/method_23321 coordinates and sends it through
            // target.field_13987, so only the target receives it.
            target.field_13987.method_14364(new class_2767(
                    class_7923.field_41172.method_47983(class_3417.field_15195),
                    class_3419.field_15250,
                    target.method_23317(), target.method_23318(), target.method_23321(), 1.0f, 1.0f, 0L));
        } else {
            // Same packet with class_3417.field_14709 for any level below MAX_LEVEL, including 0.
            target.field_13987.method_14364(new class_2767(
                    class_7923.field_41172.method_47983(class_3417.field_14709),
                    class_3419.field_15250,
                    target.method_23317(), target.method_23318(), target.method_23321(), 1.0f, 1.0f, 0L));
        }
        // The target hears from the change first, then the command source gets its confirmation.
        target.method_7353(class_2561.method_43470(
                "§6An admin set your " + data.getCurrentJob().getColored() + " §6level to §e" + level + "§6."), false);
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("§aSet " + target.method_5477().getString() + "'s job level to §e" + level + "§a."), true);
        return 1;
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private static String getPerks(Job job) {
        return switch (job) {
            case MINER -> "§7Lv25: §aHaste I §7| Lv50: §aTool durability §7| Lv75: §aHaste II + Double drop §7| Lv100: §aFortune II";
            case BUILDER -> "§7Lv25: §aLess hunger §7| Lv50: §a+1 reach §7| Lv75: §aNo accidents §7| Lv100: §aMore craft output";
            case FARMER -> "§7Lv25: §aAuto-replant §7| Lv50: §aFaster crops §7| Lv75: §aRare drops §7| Lv100: §a+2 harvest";
            case HUNTER -> "§7Lv25: §aStrength I §7| Lv50: §aExtra drops §7| Lv75: §aStrength II §7| Lv100: §aLooting effect";
            case ALCHEMIST -> "§7Lv25: §aLonger potions §7| Lv50: §a2x brew §7| Lv75: §aShorter neg. effects §7| Lv100: §aRegen I";
            case ENCHANTER -> "§7Lv25: §a-25% XP cost §7| Lv50: §a-1 Lapis §7| Lv75: §aBetter enchants §7| Lv100: §aExtra enchant";
            case FISHERMAN -> "§7Lv25: §aLuck I §7| Lv50: §aBetter loot §7| Lv75: §aRod durability §7| Lv100: §aLuck II";
            case LUMBERJACK -> "§7Lv25: §a+1 log §7| Lv50: §a2x saplings §7| Lv75: §aApples §7| Lv100: §aFell tree";
            case TRAVELER -> "§7Lv25: §aSpeed I §7| Lv50: §aSlow falling §7| Lv75: §aNight Vision §7| Lv100: §aAbsorption II";
            default -> "§7—";
        };
    }

    /**
     * Text for the "Source" line of /job info; NONE and any constant not listed fall to the
     * default dash.
     */
    private static String getJobSource(Job job) {
        return switch (job) {
            case MINER -> "Breaking ore & stone";
            case BUILDER -> "Placing blocks";
            case FARMER -> "Placing & harvesting crops";
            case HUNTER -> "Killing mobs & fishing";
            case ALCHEMIST -> "Brewing potions";
            case ENCHANTER -> "Enchanting items";
            case FISHERMAN -> "Fishing";
            case LUMBERJACK -> "Chopping logs";
            case TRAVELER -> "Discovering biomes & structures";
            default -> "—";
        };
    }
}
