/*
 * Keeps each player's job state in a Fabric attachment and turns job events into saved progress
 * and chat feedback. setJob and the two reward methods read the attachment through getData and
 * change it. They then copy it into JobConfig under the player's name, so the attachment and the
 * config entry change together. Rewards scale base amounts by the level multiplier and add them,
 * and any level-up is announced with a message and a sound sent only to that player. onPlayerJoin
 * copies a stored config entry back into the attachment, so that entry wins over the persisted
 * attachment whenever one exists.
 */
package essx.job.manager;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class JobManager {
    /**
     * Created eagerly with the class; the private constructor leaves getInstance as the only
     * access point, which JobPerks also goes through.
     */
    private static final JobManager INSTANCE = new JobManager();
    public static JobManager getInstance() { return INSTANCE; }
    private JobManager() {}

    /**
     * Registered under essx_jobs:job_data. A fresh JobData is built the first time a player lacks
     * one, it is written with JobData.CODEC into the player's saved data, and copyOnDeath carries
     * it to the respawned player.
     */
    public static final AttachmentType<JobData> JOB_DATA = AttachmentRegistry.create(
        class_2960.method_60655("essx_jobs", "job_data"),
        builder -> builder
            .initializer(JobData::new)
            .persistent(JobData.CODEC)
            .copyOnDeath()
    );

    /**
     * getAttachedOrCreate falls back to the initializer, so this never returns null; callers
     * change the returned object in place and need no set call afterwards.
     */
    public JobData getData(class_1657 player) {
        return player.getAttachedOrCreate(JOB_DATA);
    }

    public void setJob(class_3222 player, Job job) {
        try {
            // previous is read before setCurrentJob so the log line can name both jobs. Progress
            // is reset on every call, even when job equals the current one or is NONE.
            JobData data = getData(player);
            Job previous = data.getCurrentJob();
            data.resetJobProgress();
            data.setCurrentJob(job);
            // Keyed by method_5477().getString(); onPlayerJoin and onPlayerLeave use the same
            // string, so it must stay the key for a player's entry.
            JobConfig.getInstance().savePlayer(player.method_5477().getString(), data);
            if (job == Job.NONE) {
                player.method_7353(class_2561.method_43470("§7You no longer have a job."), false);
            } else {
                player.method_7353(class_2561.method_43470("§aYou are now a " + job.getColored() + "§a!"), false);
            }
            JobsMod.LOGGER.info("[ESSX Jobs] {} switched from {} to {}", player.method_5477().getString(), previous.name(), job.name());
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so callers get no signal that the switch or
            // save did not complete.
            JobsMod.LOGGER.error("[ESSX Jobs] Error in setJob: {}", e.getMessage(), e);
        }
    }

    /**
     * Pays only while job is the player's current job; events credited to another job return at
     * once with nothing saved.
     */
    public void reward(class_3222 player, Job job, double multiplier) {
        try {
            JobData data = getData(player);
            if (data.getCurrentJob() != job) return;

            double levelMult = JobData.getMultiplier(data.getJobLevel());
            // Example: configured xp 10, multiplier 1.5 and level multiplier 1.2 give
            // Math.round(18.0) = 18. Coins use the same formula with the configured coin amount,
            // and any product under 0.5 rounds to 0.
            int xp = (int) Math.round(JobConfig.getInstance().getXp(job) * multiplier * levelMult);
            int coins = (int) Math.round(JobConfig.getInstance().getCoins(job) * multiplier * levelMult);

            // addXp returns how many levels were crossed; a reward that crosses several still
            // produces one message naming only the final level.
            int levelsGained = data.addXp(xp);
            data.addCoins(coins);
            // Saved before any message or sound, so a failure while announcing does not lose the
            // gain.
            JobConfig.getInstance().savePlayer(player.method_5477().getString(), data);

            JobsMod.LOGGER.info("[ESSX Jobs] reward: xp={} coins={} levelsGained={} newLevel={}", xp, coins, levelsGained, data.getJobLevel());

            if (levelsGained > 0) {
                int newLevel = data.getJobLevel();
                // Reaching the top level replaces the normal level-up message and sound.
                if (newLevel >= JobData.MAX_LEVEL) {
                    player.method_7353(class_2561.method_43470(
                        "§6§l★ MAX LEVEL! §r§eYou have mastered " + job.getColored() + " §eat level §6§l100§e! Amazing!"), false);
                    playSoundForPlayer(player, class_3417.field_15195, 1.0f, 1.0f);
                } else {
                    // %.1f shows the new level's multiplier with one decimal, so 1.25 prints as
                    // x1.3.
                    player.method_7353(class_2561.method_43470(
                        "§6★ Level up! §eYou reached " + job.getColored() + " §elevel §6" + newLevel + " §7(§bx" + String.format("%.1f", JobData.getMultiplier(newLevel)) + " multiplier§7)§e!"), false);
                    playSoundForPlayer(player, class_3417.field_14709, 1.0f, 1.0f);
                }
            }
        } catch (Exception e) {
            JobsMod.LOGGER.error("[ESSX Jobs] Error in reward: {}", e.getMessage(), e);
        }
    }

    /**
     * Sends the packet straight to this player's connection at their current coordinates, so only
     * they hear it. field_41172 turns the sound into the class_6880 entry the packet constructor
     * takes.
     */
    private void playSoundForPlayer(class_3222 player, class_3414 sound, float volume, float pitch) {
        try {
            class_6880<class_3414> entry = class_7923.field_41172.method_47983(sound);
            JobsMod.LOGGER.info("[ESSX Jobs] Playing sound {} for {}", class_7923.field_41172.method_10221(sound), player.method_5477().getString());
            player.field_13987.method_14364(new class_2767(
                entry,
                class_3419.field_15250,
                player.method_23317(), player.method_23318(), player.method_23321(),
                volume, pitch, 0L
            ));
        } catch (Exception e) {
            // Caught here, so a failed sound never aborts the reward or level-up that requested
            // it.
            JobsMod.LOGGER.error("[ESSX Jobs] Sound error: {}", e.getMessage(), e);
        }
    }
    
    /**
     * Same gate, xp formula, save and level-up feedback as reward, but coins come from the caller:
     * baseCoins times the level multiplier, with multiplier left out. Example: baseCoins 7 at
     * level multiplier 1.5 gives Math.round(10.5) = 11.
     */
    public void rewardWithCoins(class_3222 player, Job job, double multiplier, int baseCoins) {
        try {
            JobData data = getData(player);
            if (data.getCurrentJob() != job) return;

            double levelMult = JobData.getMultiplier(data.getJobLevel());
            int xp = (int) Math.round(JobConfig.getInstance().getXp(job) * multiplier * levelMult);
            int coins = (int) Math.round(baseCoins * levelMult);

            int levelsGained = data.addXp(xp);
            data.addCoins(coins);
            JobConfig.getInstance().savePlayer(player.method_5477().getString(), data);

            JobsMod.LOGGER.info("[ESSX Jobs] rewardWithCoins: xp={} coins={} levelsGained={} level={}", xp, coins, levelsGained, data.getJobLevel());

            if (levelsGained > 0) {
                int newLevel = data.getJobLevel();
                if (newLevel >= JobData.MAX_LEVEL) {
                    player.method_7353(class_2561.method_43470(
                        "§6§l★ MAX LEVEL! §r§eYou have mastered " + job.getColored() + " §eat level §6§l100§e! Amazing!"), false);
                    playSoundForPlayer(player, class_3417.field_15195, 1.0f, 1.0f);
                } else {
                    player.method_7353(class_2561.method_43470(
                        "§6★ Level up! §eYou reached " + job.getColored() + " §elevel §6" + newLevel + " §7(§bx" + String.format("%.1f", JobData.getMultiplier(newLevel)) + " multiplier§7)§e!"), false);
                    playSoundForPlayer(player, class_3417.field_14709, 1.0f, 1.0f);
                }
            }
        } catch (Exception e) {
            JobsMod.LOGGER.error("[ESSX Jobs] Error in rewardWithCoins: {}", e.getMessage(), e);
        }
    }

    /**
     * With no stored entry the attachment is left untouched. An unreadable job name keeps the
     * current job, but level, xp, coins and distance are still overwritten from the entry.
     */
    public void onPlayerJoin(class_3222 player) {
        JobConfig.PlayerEntry entry = JobConfig.getInstance().getPlayer(player.method_5477().getString());
        if (entry == null) return;
        JobData data = getData(player);
        Job job = Job.fromString(entry.job);
        if (job != null) data.setCurrentJob(job);
        data.setJobLevel(entry.level);
        data.setJobXp(entry.xp);
        // Reset first so the balance equals entry.coins instead of adding to what the attachment
        // already held.
        data.resetCoins();
        data.addCoins(entry.coins);
        // Null discovery lists are skipped, leaving whatever the attachment already had.
        if (entry.discoveredBiomes != null) data.loadDiscoveredBiomes(entry.discoveredBiomes);
        if (entry.discoveredStructures != null) data.loadDiscoveredStructures(entry.discoveredStructures);
        data.loadDistance(entry.distanceWalked, entry.nextDistanceMilestone, entry.distanceMilestoneCount);
        JobsMod.LOGGER.info("[ESSX Jobs] Loaded data for {}: job={}, level={}, xp={}, coins={}",
            player.method_5477().getString(), entry.job, entry.level, entry.xp, entry.coins);
    }

    /**
     * Copies the attachment into the config entry, then calls forceSave; there is no try block, so
     * exceptions reach the caller.
     */
    public void onPlayerLeave(class_3222 player) {
        JobData data = getData(player);
        JobConfig.getInstance().savePlayer(player.method_5477().getString(), data);
        JobConfig.getInstance().forceSave();
        JobsMod.LOGGER.debug("[ESSX Jobs] {} disconnected, data saved.", player.method_5477().getString());
    }
}
