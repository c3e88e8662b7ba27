package essx.job.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Single source of truth for job settings.
 * All data stored in one file: config/ESSX/Jobs.json
 *
 * <ul>
 *   <li>{@code jobs} – per-job XP/coins per action (auto-populated)</li>
 *   <li>{@code miner_blocks} – organized by rarity tier (low_value, mid_value, high_value)</li>
 *   <li>{@code lumberjack_blocks} – organized by rarity tier (low_value, mid_value, high_value)</li>
 *   <li>{@code players} – per-player job data (job, level, xp, coins)</li>
 * </ul>
 */
public class JobConfig {

    /**
     * Created eagerly, but the maps stay empty until init() runs; before that getXp/getCoins fall
     * back to the enum defaults and the block lookups return null.
     */
    private static final JobConfig INSTANCE = new JobConfig();

    public static JobConfig getInstance() {
        return INSTANCE;
    }

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File folder = new File("config/ESSX");
    private final File configFile = new File(folder, "Jobs.json");

    /**
     * LinkedHashMap keeps keys in the order they were loaded, with defaults appended after, and
     * save() writes them in that order.
     */
    private final Map<String, JobSettings> jobSettings = new LinkedHashMap<>();
    
    /** Miner block values organized by rarity tier */
    private final Map<String, TierSettings> minerTiers = new LinkedHashMap<>();
    
    /** Lumberjack block values organized by rarity tier */
    private final Map<String, TierSettings> lumberjackTiers = new LinkedHashMap<>();
    
    /** Flat map of miner block translation key -> reward, built from tiers */
    private final Map<String, BlockReward> minerBlocks = new HashMap<>();
    
    /** Flat map of lumberjack block translation key -> reward, built from tiers */
    private final Map<String, BlockReward> lumberjackBlocks = new HashMap<>();

    /** Per-player data: player name -> job/level/xp/coins/biomes/structures */
    private final Map<String, PlayerEntry> playerData = new LinkedHashMap<>();


    /**
     * Guards the playerData update in savePlayer and the whole of save(), so a write never
     * serializes a half-applied put.
     */
    private final Object saveLock = new Object();
    private volatile boolean dirty = false;
    private volatile long lastSaveTime = 0;
    /** Set when Jobs.json could not be read; the file is then never written over. */
    private volatile boolean loadFailed = false;
    /**
     * Changes made within this window of the last successful write stay in memory until a later
     * savePlayer or forceSave.
     */
    private static final long SAVE_INTERVAL_MS = 5000; // Save at most every 5 seconds

    private JobConfig() {}

    /** Loads config from disk (or creates with defaults on first run). */
    public void init() {
        // Runs before load() so that on first run load() reads the freshly written "{}" rather
        // than a missing file.
        createFiles();
        load();

        // Fill in any missing per-job defaults
        boolean changed = false;
        // Only missing keys get defaults, so values already in the file win. NONE never gets an
        // entry.
        for (Job job : Job.values()) {
            if (job == Job.NONE) continue;
            if (!jobSettings.containsKey(job.name())) {
                jobSettings.put(job.name(), new JobSettings(job.getXpPerAction(), job.getCoinsPerAction()));
                changed = true;
            }
        }

        // Fill in any missing miner tiers
        for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
            if (!minerTiers.containsKey(tier)) {
                // Every tier name must be present in TIER_DEFAULTS; a null def here throws.
                JobEvents.TierDefaults def = JobEvents.TIER_DEFAULTS.get(tier);
                // The block list is copied, so edits to the config list never alter the shared
                // defaults.
                TierSettings settings = new TierSettings(def.xp, def.coins, new ArrayList<>(def.blocks));
                minerTiers.put(tier, settings);
                changed = true;
            }
        }

        // Fill in any missing lumberjack tiers
        for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
            if (!lumberjackTiers.containsKey(tier)) {
                JobEvents.TierDefaults def = JobEvents.LUMBERJACK_TIER_DEFAULTS.get(tier);
                lumberjackTiers.put(tier, new TierSettings(def.xp, def.coins, new ArrayList<>(def.blocks)));
                changed = true;
            }
        }

        // Must follow the tier fill-in, or blocks from default tiers would be missing from the
        // lookups.
        rebuildFlatMap();

        // Writes only when defaults were added, so an already complete file is not rewritten at
        // startup.
        if (changed) {
            save();
        }

        // The count covers miner blocks only.
        JobsMod.LOGGER.info("[ESSX Jobs] Loaded {} miner block rewards from Jobs.json.", minerBlocks.size());
    }

    /** Builds the flat blocks->xp/coins map from tiered config */
    private void rebuildFlatMap() {
        // Cleared first so that blocks removed from a tier do not keep an old reward.
        minerBlocks.clear();
        for (Map.Entry<String, TierSettings> tierEntry : minerTiers.entrySet()) {
            TierSettings tier = tierEntry.getValue();
            for (String blockKey : tier.blocks) {
                minerBlocks.put(blockKey, new BlockReward(tier.xp, tier.coins));
            }
        }
        
        lumberjackBlocks.clear();
        for (Map.Entry<String, TierSettings> tierEntry : lumberjackTiers.entrySet()) {
            TierSettings tier = tierEntry.getValue();
            for (String blockKey : tier.blocks) {
                lumberjackBlocks.put(blockKey, new BlockReward(tier.xp, tier.coins));
            }
        }
    }

    // ── Query methods ──────────────────────────────────────────────────────

    /** XP per action for the job, falling back to the job's default. */
    public int getXp(Job job) {
        JobSettings s = jobSettings.get(job.name());
        return s != null ? s.xpPerAction : job.getXpPerAction();
    }

    /** Coins per action for the job, falling back to the job's default. */
    public int getCoins(Job job) {
        JobSettings s = jobSettings.get(job.name());
        return s != null ? s.coinsPerAction : job.getCoinsPerAction();
    }

    /** Miner XP + coins for a specific block (null if not listed). */
    public BlockReward getMinerReward(String translationKey) {
        return minerBlocks.get(translationKey);
    }

    /** Lumberjack XP + coins for a specific block (null if not listed). */
    public BlockReward getLumberjackReward(String translationKey) {
        return lumberjackBlocks.get(translationKey);
    }

    // ── Player data ────────────────────────────────────────────────────────

    /** Stores a player's job state and writes the JSON file if the save interval has passed. */
    public void savePlayer(String playerName, JobData data) {
        // A fresh snapshot on each call; later changes to the JobData reach the file only through
        // another savePlayer.
        PlayerEntry entry = new PlayerEntry(
                data.getCurrentJob().name(),
                data.getJobLevel(),
                data.getJobXp(),
                data.getTotalCoins()
        );
        entry.discoveredBiomes.addAll(data.getDiscoveredBiomes());
        entry.discoveredStructures.addAll(data.getDiscoveredStructures());
        entry.distanceWalked = data.getDistanceWalked();
        entry.nextDistanceMilestone = data.getNextDistanceMilestone();
        entry.distanceMilestoneCount = data.getDistanceMilestoneCount();
        
        synchronized (saveLock) {
            playerData.put(playerName, entry);
            dirty = true;
        }
        
        // Throttled batched save - avoid writing to disk on every change
        long now = System.currentTimeMillis();
        // lastSaveTime advances only on a successful write, so after a failed save the next call
        // tries again.
        if (now - lastSaveTime >= SAVE_INTERVAL_MS) {
            save();
        }
    }
    
    /** Forces an immediate save */
    public void forceSave() {
        save();
    }

    /** Returns a player's stored entry (null if never saved). */
    public PlayerEntry getPlayer(String playerName) {
        return playerData.get(playerName);
    }

    /** Returns an unmodifiable view of all player entries. */
    public Map<String, PlayerEntry> getAllPlayers() {
        // A live read-only view, not a copy; it reflects later puts.
        return Collections.unmodifiableMap(playerData);
    }

    // ── File I/O ───────────────────────────────────────────────────────────

    private void createFiles() {
        try {
            if (!folder.exists()) folder.mkdirs();

            // Seeded with "{}" so that load() parses an empty object and then fills everything
            // from defaults.
            if (!configFile.exists()) {
                configFile.createNewFile();
                try (var w = new FileWriter(configFile)) {
                    w.write("{}");
                }
                JobsMod.LOGGER.info("[ESSX Jobs] Created config/ESSX/Jobs.json");
            }
        } catch (Exception e) {
            JobsMod.LOGGER.error("[ESSX Jobs] Failed to create config files: {}", e.getMessage(), e);
        }
    }

    /**
     * Merges into the current maps without clearing them. Only the three known tier names are
     * read; other tier keys are ignored and are dropped at the next save.
     */
    private void load() {
        try (FileReader reader = new FileReader(configFile)) {
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            // Gson returns null for an empty document.
            if (root == null) return;

            // Per-job settings
            if (root.has("jobs")) {
                Type type = new TypeToken<LinkedHashMap<String, JobSettings>>() {}.getType();
                Map<String, JobSettings> loaded = gson.fromJson(root.get("jobs"), type);
                if (loaded != null) jobSettings.putAll(loaded);
            }

            // Lumberjack blocks (tiered format)
            if (root.has("lumberjack_blocks")) {
                JsonObject tiersObj = root.getAsJsonObject("lumberjack_blocks");
                for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
                    if (tiersObj.has(tier)) {
                        JsonObject tierObj = tiersObj.getAsJsonObject(tier);
                        // A missing xp or coins value reads as 0 and a missing blocks array as an
                        // empty list. A non-numeric value throws and ends the whole load.
                        int xp = tierObj.has("xp") ? tierObj.get("xp").getAsInt() : 0;
                        int coins = tierObj.has("coins") ? tierObj.get("coins").getAsInt() : 0;
                        List<String> blocks = new ArrayList<>();
                        if (tierObj.has("blocks")) {
                            for (JsonElement el : tierObj.getAsJsonArray("blocks")) {
                                blocks.add(el.getAsString());
                            }
                        }
                        lumberjackTiers.put(tier, new TierSettings(xp, coins, blocks));
                    }
                }
            }

            // Miner blocks (tiered format)
            if (root.has("miner_blocks")) {
                JsonObject tiersObj = root.getAsJsonObject("miner_blocks");
                for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
                    if (tiersObj.has(tier)) {
                        JsonObject tierObj = tiersObj.getAsJsonObject(tier);
                        int xp = tierObj.has("xp") ? tierObj.get("xp").getAsInt() : 0;
                        int coins = tierObj.has("coins") ? tierObj.get("coins").getAsInt() : 0;
                        List<String> blocks = new ArrayList<>();
                        if (tierObj.has("blocks")) {
                            for (JsonElement el : tierObj.getAsJsonArray("blocks")) {
                                blocks.add(el.getAsString());
                            }
                        }
                        minerTiers.put(tier, new TierSettings(xp, coins, blocks));
                    }
                }
            }

            // Per-player data
            if (root.has("players")) {
                Type type = new TypeToken<LinkedHashMap<String, PlayerEntry>>() {}.getType();
                Map<String, PlayerEntry> loaded = gson.fromJson(root.get("players"), type);
                if (loaded != null) playerData.putAll(loaded);
            }
        } catch (Exception e) {
            // Any exception stops loading at the point it is thrown; the sections after it keep
            // whatever the maps already held. The file keeps its data: save() leaves it alone.
            loadFailed = true;
            JobsMod.LOGGER.error("[ESSX Jobs] Failed to load Jobs.json: {} (it is not written until it loads)", e.getMessage(), e);
        }
    }

    /**
     * Rewrites the entire file from memory, so edits made to the file while running are
     * overwritten. A file that failed to load is not written.
     */
    public void save() {
        if (loadFailed) return;
        synchronized (saveLock) {
            try (FileWriter writer = new FileWriter(configFile)) {
                JsonObject root = new JsonObject();
                root.add("jobs", gson.toJsonTree(jobSettings));
                
                // Save miner blocks in tiered format
                JsonObject tiersObj = new JsonObject();
                // Tiers are always written in low, mid, high order, whatever the map order.
                for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
                    TierSettings settings = minerTiers.get(tier);
                    if (settings != null) {
                        JsonObject tierObj = new JsonObject();
                        tierObj.addProperty("xp", settings.xp);
                        tierObj.addProperty("coins", settings.coins);
                        JsonArray blocksArr = new JsonArray();
                        for (String block : settings.blocks) {
                            blocksArr.add(block);
                        }
                        tierObj.add("blocks", blocksArr);
                        tiersObj.add(tier, tierObj);
                    }
                }
                root.add("miner_blocks", tiersObj);
                
                // Save lumberjack blocks in tiered format
                JsonObject ljTiersObj = new JsonObject();
                for (String tier : new String[]{JobEvents.TIER_LOW, JobEvents.TIER_MID, JobEvents.TIER_HIGH}) {
                    TierSettings settings = lumberjackTiers.get(tier);
                    if (settings != null) {
                        JsonObject tierObj = new JsonObject();
                        tierObj.addProperty("xp", settings.xp);
                        tierObj.addProperty("coins", settings.coins);
                        JsonArray blocksArr = new JsonArray();
                        for (String block : settings.blocks) {
                            blocksArr.add(block);
                        }
                        tierObj.add("blocks", blocksArr);
                        ljTiersObj.add(tier, tierObj);
                    }
                }
                root.add("lumberjack_blocks", ljTiersObj);
                
                root.add("players", gson.toJsonTree(playerData));
                gson.toJson(root, writer);
                dirty = false;
                lastSaveTime = System.currentTimeMillis();
            } catch (Exception e) {
                JobsMod.LOGGER.error("[ESSX Jobs] Failed to save Jobs.json: {}", e.getMessage(), e);
            }
        }
    }

    // ── Inner classes ──────────────────────────────────────────────────────

    public static class JobSettings {
        public int xpPerAction;
        public int coinsPerAction;

        public JobSettings(int xpPerAction, int coinsPerAction) {
            this.xpPerAction = xpPerAction;
            this.coinsPerAction = coinsPerAction;
        }
    }

    public static class TierSettings {
        public int xp;
        public int coins;
        public List<String> blocks;

        public TierSettings(int xp, int coins, List<String> blocks) {
            this.xp = xp;
            this.coins = coins;
            this.blocks = blocks;
        }
    }

    public static class BlockReward {
        public int xp;
        public int coins;

        public BlockReward(int xp, int coins) {
            this.xp = xp;
            this.coins = coins;
        }
    }

    /**
     * Gson does not call this constructor when reading JSON, so fields absent from the file stay
     * null or zero rather than taking the initializers' values.
     */
    public static class PlayerEntry {
        public String job;
        public int level;
        public int xp;
        public long coins;
        public List<String> discoveredBiomes = new ArrayList<>();
        public List<String> discoveredStructures = new ArrayList<>();
        public double distanceWalked = 0.0;
        public double nextDistanceMilestone = 100.0;
        public int distanceMilestoneCount = 0;

        public PlayerEntry(String job, int level, int xp, long coins) {
            this.job = job;
            this.level = level;
            this.xp = xp;
            this.coins = coins;
        }
    }
}
