package essx.job.manager;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Per-player job state, serializable via {@link #CODEC}.
 *
 * <ul>
 *   <li>{@code currentJob} – which job the player has picked (NONE by default)</li>
 *   <li>{@code jobXp} – XP within the current level</li>
 *   <li>{@code jobLevel} – current level in the job (up to {@link #MAX_LEVEL} via the setter)</li>
 *   <li>{@code totalCoins} – coins earned from jobs</li>
 * </ul>
 *
 * <p>Level formula: {@code xpNeeded(n) = 100 × n^1.5}
 * <br>Level 1 = 100 XP, Level 5 ≈ 1118 XP, Level 50 = 35,355 XP</p>
 *
 * <p>Multiplier scale: 1.0x at level 0, interpolated between per-decade base values,
 * max 10.0x at level 100 and above.</p>
 */
public class JobData {
    /**
     * Encodes only job, xp, level and coins. Discovered sets and distance tracking keep their
     * defaults after decoding and are persisted through JobConfig instead.
     */
    public static final Codec<JobData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("job").forGetter(d -> d.currentJob.name()),
                    Codec.INT.fieldOf("xp").forGetter(d -> d.jobXp),
                    Codec.INT.fieldOf("level").forGetter(d -> d.jobLevel),
                    Codec.LONG.fieldOf("coins").forGetter(d -> d.totalCoins)
            ).apply(instance, (jobName, xp, level, coins) -> {
                JobData data = new JobData();
                Job job = Job.fromString(jobName);
                // An unrecognized job name decodes as NONE.
                data.currentJob = job != null ? job : Job.NONE;
                data.jobXp = xp;
                // Decoded levels are floored at 1, matching resetJobProgress.
                data.jobLevel = Math.max(1, level);
                data.totalCoins = coins;
                return data;
            })
    );

    private Job currentJob = Job.NONE;
    private int jobXp = 0;
    private int jobLevel = 1;
    private long totalCoins = 0;
    private final Set<String> discoveredBiomes = new HashSet<>();
    private final Set<String> discoveredStructures = new HashSet<>();

    // ── Distance milestone tracking ─────────────────────────────────────
    private double distanceWalked = 0;
    private double nextDistanceMilestone = 100;   // walked distance at which the next milestone is reached
    private int    distanceMilestoneCount = 0;      // how many milestones reached

    /** Max job level. */
    public static final int MAX_LEVEL = 100;

    /** Blocks required to reach the next distance milestone given how many have been hit. */
    public static double nextMilestone(int milestoneCount) {
        // Grows 20% per milestone: count 0 gives 100, 1 gives 120, 2 gives 144.
        return 100.0 * Math.pow(1.2, milestoneCount);
    }

    /** XP required to reach the given level. */
    public static int xpForLevel(int level) {
        // Levels 0 and below cost the same as level 1, since 100 × 1^1.5 = 100.
        if (level <= 0) return 100;
        // Truncated toward zero: level 2 is 100 × 2.828… = 282.
        return (int) (100 * Math.pow(level, 1.5));
    }

    /**
     * Returns the XP/coin multiplier for the given level.
     * 1.0 at level 0 or below, scales up to 10.0 at level 100, stays max beyond.
     */
    public static double getMultiplier(int level) {
        if (level <= 0) return 1.0;
        // This must return before the table lookup, because level 100 would read bases[11], past
        // the end.
        if (level >= MAX_LEVEL) return 10.0;

        // Tier system: base values at each 10-level boundary, linearly interpolated in between
        double[] bases = {1.0, 1.4, 1.9, 2.5, 3.2, 4.0, 4.9, 5.9, 7.0, 8.2, 10.0};
        // Level 25 gives decade 2 and offset 5, so 1.9 + 5 × (2.5 − 1.9) / 10 = 2.2. Level 99
        // gives 8.2 + 9 × 0.18 = 9.82.
        int decade = level / 10;
        int withinDec = level % 10;
        double baseNow = bases[decade];
        double baseNext = bases[decade + 1];
        double step = (baseNext - baseNow) / 10.0;
        
        return baseNow + (withinDec * step);
    }

    // ── Getters ────────────────────────────────────────────────────────────

    public Job getCurrentJob() {
        return currentJob;
    }

    public int getJobXp() {
        return jobXp;
    }

    public int getJobLevel() {
        return jobLevel;
    }

    public long getTotalCoins() {
        return totalCoins;
    }

    /** XP still needed to reach the next level in the current job. */
    public int getXpToNextLevel() {
        // Uses the same next-level threshold as addXp, since jobXp counts only within the current
        // level.
        return xpForLevel(jobLevel + 1) - jobXp;
    }

    // ── Setters ────────────────────────────────────────────────────────────

    public void setCurrentJob(Job job) {
        this.currentJob = job;
    }

    public void setJobLevel(int level) {
        // Clamped to the range 0..MAX_LEVEL, whereas decoding floors the level at 1.
        this.jobLevel = Math.max(0, Math.min(level, MAX_LEVEL));
    }

    public void setJobXp(int xp) {
        this.jobXp = Math.max(0, xp);
    }

    /**
     * Adds XP to the current job. Does nothing if the player hasn't picked a
     * job. Handles multiple consecutive level-ups if the XP is large enough.
     *
     * @return how many levels the player gained (0 if no level-up)
     */
    public int addXp(int amount) {
        // With no job selected the amount is discarded, not banked.
        if (currentJob == Job.NONE) return 0;
        jobXp += amount;
        int gained = 0;
        // Each pass subtracts the threshold, so the remainder carries over. At level 1 with 0 XP,
        // adding 300 passes 282 to reach level 2, leaving 18, which is short of 519 for level 3;
        // the method returns 1.
        while (jobXp >= xpForLevel(jobLevel + 1)) {
            jobXp -= xpForLevel(jobLevel + 1);
            jobLevel++;
            gained++;
        }
        return gained;
    }

    public void addCoins(long amount) {
        this.totalCoins += amount;
    }

    /** Resets total coins to 0. */
    public void resetCoins() {
        this.totalCoins = 0;
    }

    /**
     * Marks a biome as discovered.
     * @param biomeKey The biome resource key string (e.g., "minecraft:plains")
     * @return true if this is a newly discovered biome
     */
    public boolean discoverBiome(String biomeKey) {
        return discoveredBiomes.add(biomeKey);
    }

    /**
     * Marks a structure as discovered.
     * @param structureKey The structure resource key string (e.g., "minecraft:stronghold")
     * @return true if this is a newly discovered structure
     */
    public boolean discoverStructure(String structureKey) {
        return discoveredStructures.add(structureKey);
    }

    public Set<String> getDiscoveredBiomes() {
        return Collections.unmodifiableSet(discoveredBiomes);
    }

    public Set<String> getDiscoveredStructures() {
        return Collections.unmodifiableSet(discoveredStructures);
    }

    /** Bulk loads discovered biomes from storage. */
    public void loadDiscoveredBiomes(Collection<String> biomes) {
        // Adds to the existing entries rather than replacing them.
        discoveredBiomes.addAll(biomes);
    }

    /** Bulk loads discovered structures from storage. */
    public void loadDiscoveredStructures(Collection<String> structures) {
        discoveredStructures.addAll(structures);
    }

    // ── Distance milestone tracking ─────────────────────────────────────

    public double getDistanceWalked()            { return distanceWalked; }
    public double getNextDistanceMilestone()     { return nextDistanceMilestone; }
    public int    getDistanceMilestoneCount()    { return distanceMilestoneCount; }

    /** Used when loading from persistence. */
    public void loadDistance(double walked, double nextMilestone, int count) {
        this.distanceWalked = walked;
        this.nextDistanceMilestone = nextMilestone;
        this.distanceMilestoneCount = count;
    }

    /** Adds walking distance. Returns true when a new milestone was reached. */
    public boolean addDistance(double blocks) {
        distanceWalked += blocks;
        if (distanceWalked >= nextDistanceMilestone) {
            distanceMilestoneCount++;
            // Measured from the current walked distance, so any overshoot is not credited toward
            // the next milestone: crossing at 105 makes the next one 105 + 120 = 225. At most one
            // milestone counts per call.
            nextDistanceMilestone = distanceWalked + nextMilestone(distanceMilestoneCount);
            return true;
        }
        return false;
    }

    /**
     * Resets profession progress (level and XP) to level 1.
     * NOTE: Coins, discovered biomes/structures, and distance tracking are preserved.
     */
    public void resetJobProgress() {
        this.jobXp = 0;
        this.jobLevel = 1;  // Reset to minimum level (levels start at 1)
    }
}
