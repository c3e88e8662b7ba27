/*
 * Three read-only helpers that get a player's job and level from JobManager's attachment; hasPerk
 * is true only when the job matches and the level reaches minLevel.
 */
package essx.job.manager;

import net.minecraft.class_3222;

public class JobPerks {

    public static boolean hasPerk(class_3222 player, Job job, int minLevel) {
        JobData data = JobManager.getInstance().getData(player);
        return data.getCurrentJob() == job && data.getJobLevel() >= minLevel;
    }

    public static int getJobLevel(class_3222 player) {
        return JobManager.getInstance().getData(player).getJobLevel();
    }

    public static Job getJob(class_3222 player) {
        return JobManager.getInstance().getData(player).getCurrentJob();
    }
}
