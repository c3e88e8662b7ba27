/*
 * Turns server-side player actions into job rewards by registering Fabric listeners for block use,
 * block breaking, item use, entity deaths and the end of each server tick. Each listener returns
 * early for client worlds or non-server players, usually checks the player's current job through
 * JobManager, and then calls reward or rewardWithCoins with a multiplier. The miner and lumberjack
 * break listeners share PlacedBlockTracker, so player-placed blocks earn nothing, and both take
 * per-block values from JobConfig. The traveler and alchemist tick listeners keep static
 * per-player and per-stand state between ticks. register() adds new listeners on every call, so it
 * should run once.
 */
package essx.job.manager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2589;
import net.minecraft.class_2741;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class JobEvents {

    /**
     * Keys shared by the two public tier tables below.
     */
    public static final String TIER_LOW  = "low_value";
    public static final String TIER_MID  = "mid_value";
    public static final String TIER_HIGH = "high_value";

    /**
     * Read-only table from tier key to default XP, coins and block ids, built once when the class
     * loads.
     */
    public static final Map<String, TierDefaults> TIER_DEFAULTS;
    static {
        Map<String, TierDefaults> m = new LinkedHashMap<>();
        // Each block id comes from method_63499 on the block; the low tier gives 5 XP and 2 coins.
        m.put(TIER_LOW,  new TierDefaults(5,  2, List.of(
            class_2246.field_10340.method_63499(), class_2246.field_10445.method_63499(),
            class_2246.field_27165.method_63499(), class_2246.field_10508.method_63499(),
            class_2246.field_10346.method_63499(), class_2246.field_23869.method_63499(),
            class_2246.field_28888.method_63499(), class_2246.field_29031.method_63499(),
            class_2246.field_10474.method_63499(), class_2246.field_10289.method_63499(),
            class_2246.field_10115.method_63499(), class_2246.field_10093.method_63499(),
            class_2246.field_9979.method_63499(),  class_2246.field_10344.method_63499(),
            class_2246.field_10515.method_63499(),
            class_2246.field_37568.method_63499(), class_2246.field_37569.method_63499()
        )));
        m.put(TIER_MID,  new TierDefaults(10, 5, List.of(
            class_2246.field_27159.method_63499(), class_2246.field_10540.method_63499(),
            class_2246.field_22423.method_63499(), class_2246.field_10418.method_63499(),
            class_2246.field_29219.method_63499(), class_2246.field_10213.method_63499(),
            class_2246.field_27120.method_63499(), class_2246.field_29221.method_63499(),
            class_2246.field_10212.method_63499(), class_2246.field_29027.method_63499(),
            class_2246.field_10090.method_63499(), class_2246.field_29028.method_63499(),
            class_2246.field_10080.method_63499(), class_2246.field_29030.method_63499(),
            class_2246.field_10571.method_63499(), class_2246.field_29026.method_63499(),
            class_2246.field_23077.method_63499(), class_2246.field_10260.method_63499()
        )));
        m.put(TIER_HIGH, new TierDefaults(25, 15, List.of(
            class_2246.field_10442.method_63499(), class_2246.field_29029.method_63499(),
            class_2246.field_10013.method_63499(), class_2246.field_29220.method_63499(),
            class_2246.field_33508.method_63499(), class_2246.field_33510.method_63499(),
            class_2246.field_22109.method_63499(), class_2246.field_59752.method_63499()
        )));
        // The LinkedHashMap keeps the order low, mid, high for anyone iterating; the wrapper
        // rejects later puts.
        TIER_DEFAULTS = Collections.unmodifiableMap(m);
    }

    /**
     * Holds one tier's values; the fields are final, but the list is stored as passed, not copied.
     */
    public static class TierDefaults {
        public final int xp, coins;
        public final List<String> blocks;
        public TierDefaults(int xp, int coins, List<String> blocks) {
            this.xp = xp; this.coins = coins; this.blocks = blocks;
        }
    }

    /**
     * Same layout as TIER_DEFAULTS, with its own blocks and a high tier of 20 XP and 12 coins
     * instead of 25 and 15.
     */
    public static final Map<String, TierDefaults> LUMBERJACK_TIER_DEFAULTS;
    static {
        Map<String, TierDefaults> m = new LinkedHashMap<>();
        m.put(TIER_LOW,  new TierDefaults(5, 2, List.of(
            class_2246.field_10431.method_63499(),
            class_2246.field_10511.method_63499(),
            class_2246.field_10037.method_63499()
        )));
        m.put(TIER_MID,  new TierDefaults(10, 5, List.of(
            class_2246.field_10306.method_63499(),
            class_2246.field_10533.method_63499(),
            class_2246.field_10010.method_63499(),
            class_2246.field_37545.method_63499(),
            class_2246.field_42729.method_63499()
        )));
        m.put(TIER_HIGH, new TierDefaults(20, 12, List.of(
            class_2246.field_22118.method_63499(),
            class_2246.field_22111.method_63499()
        )));
        LUMBERJACK_TIER_DEFAULTS = Collections.unmodifiableMap(m);
    }

    /**
     * Public, mutable and unsynchronized, and it starts empty, so any code that fills it must
     * finish before other threads read it.
     */
    public static final Map<class_2248, int[]> MINER_BLOCK_DEFAULTS = new java.util.LinkedHashMap<>();

    /**
     * Blocks whose breaking pays the farmer. Set.of throws on a duplicate element, so adding a
     * block twice stops the class from initializing.
     */
    private static final Set<class_2248> CROP_BLOCKS = Set.of(
        class_2246.field_10293, class_2246.field_10609, class_2246.field_10247, class_2246.field_10341,
        class_2246.field_46282, class_2246.field_46283, class_2246.field_10424,
        class_2246.field_10211, class_2246.field_10029, class_2246.field_9974
    );

    /**
     * Blocks, resolved from the held item, whose use pays a farmer half a reward; the set is not
     * the same as CROP_BLOCKS.
     */
    private static final Set<class_2248> PLACEABLE_FARM = Set.of(
        class_2246.field_10293, class_2246.field_10609, class_2246.field_10247, class_2246.field_10341,
        class_2246.field_10424, class_2246.field_10211, class_2246.field_9974, class_2246.field_46286, class_2246.field_46287
    );

    /**
     * Held blocks that never earn builder XP, even when the player's job is BUILDER.
     */
    private static final Set<class_2248> BUILDER_BLACKLIST = Set.of(
        class_2246.field_10566, class_2246.field_10219, class_2246.field_10102, class_2246.field_10255, class_2246.field_10124
    );

    /**
     * Last position of each traveler, keyed by UUID and written on every tick, even in the air, so
     * the walk distance counts only the legs that both begin and end on the ground.
     */
    private static final Map<UUID, class_243> lastPositions = new ConcurrentHashMap<>();
    /**
     * Keyed by "dimension:x,y,z" for each brewing stand; records whether slot 3 held an item at
     * the last scan.
     */
    private static final Map<String, Boolean> brewIngredientSnapshots = new ConcurrentHashMap<>();
    /**
     * Same keys as brewIngredientSnapshots; holds the six item and contents values of output slots
     * 0 to 2 from the last scan.
     */
    private static final Map<String, List<Object>> brewOutputSnapshots = new ConcurrentHashMap<>();

    public static void register() {
        // The lumberjack's break listener reads the placed-block tracker, which the miner's clears.
        registerLumberjack();
        registerMiner();
        registerBuilder();
        registerFarmer();
        registerHunter();
        registerAlchemistAndEnchanter();
        registerFisherman();
        registerTraveler();
    }

    private static void registerMiner() {
        // Track blocks placed by players
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Every path returns the same class_1269.field_5811 value, so the tracking is a side
            // effect and never changes the interaction's result.
            if (world.method_8608()) return class_1269.field_5811;
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) return class_1269.field_5811;
            // Items whose block resolves to field_10124 leave nothing tracked.
            class_2248 block = class_2248.method_9503(stack.method_7909());
            if (block != class_2246.field_10124) {
                // The tracked position is the hit block offset by the hit direction, not the
                // clicked block itself.
                class_2338 placedAt = hit.method_17777().method_10093(hit.method_17780());
                PlacedBlockTracker.getInstance().trackPlaced(world, placedAt);
            }
            return class_1269.field_5811;
        });

        // Runs for every player, whatever their job, because it has to clear tracker entries left
        // by placed blocks.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            // Don't reward if block was placed by player
            if (PlacedBlockTracker.getInstance().wasPlacedByPlayer(world, pos)) {
                PlacedBlockTracker.getInstance().untrack(world, pos);
                return;
            }
            PlacedBlockTracker.getInstance().untrack(world, pos);

            JobData data = JobManager.getInstance().getData(sp);
            if (data.getCurrentJob() != Job.MINER) return;

            // Get Miner reward from config (block-specific)
            JobConfig.BlockReward reward = JobConfig.getInstance().getMinerReward(state.method_26204().method_63499());
            if (reward == null) return; // No reward for this block

            // Apply XP with coins bonus
            double baseMultiplier = (double)reward.xp / Math.max(1, JobConfig.getInstance().getXp(Job.MINER));
            JobManager.getInstance().rewardWithCoins(sp, Job.MINER, baseMultiplier, reward.coins);
        });
    }

    private static void registerBuilder() {
        // Pays the builder on every block use with a block item in hand, judged by the held item
        // only.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (JobManager.getInstance().getData(sp).getCurrentJob() != Job.BUILDER) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) return class_1269.field_5811;

            class_2248 block = class_2248.method_9503(stack.method_7909());
            // field_10124 also sits in BUILDER_BLACKLIST, so the first half of this test only adds
            // a second check for it.
            if (block == class_2246.field_10124 || BUILDER_BLACKLIST.contains(block)) return class_1269.field_5811;

            JobManager.getInstance().reward(sp, Job.BUILDER, 1.0);
            return class_1269.field_5811;
        });
    }

    private static void registerFarmer() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            // Unlike the placement listener below, there is no current-job check here. Every block
            // in CROP_BLOCKS broken by a server player calls reward, crops only when fully grown.
            if (state.method_26204() instanceof class_2302 crop && !crop.method_9825(state)) return;
            // field_9974 is not checked with method_9825 but by the property field_12497, which
            // must be at least 3 before it counts.
            if (state.method_26204() == class_2246.field_9974 && state.method_11654(class_2741.field_12497) < 3) return;
            if (CROP_BLOCKS.contains(state.method_26204()))
                JobManager.getInstance().reward(sp, Job.FARMER, 1.0);
        });

        // Gives half the break reward (0.5) when a farmer uses a block whose held item resolves to
        // a PLACEABLE_FARM block.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (JobManager.getInstance().getData(sp).getCurrentJob() != Job.FARMER) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) return class_1269.field_5811;

            class_2248 block = class_2248.method_9503(stack.method_7909());
            if (PLACEABLE_FARM.contains(block))
                JobManager.getInstance().reward(sp, Job.FARMER, 0.5);

            return class_1269.field_5811;
        });
    }

    private static void registerHunter() {
        // Only deaths caused by a server player through source.method_5529 count.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            class_1297 attacker = source.method_5529();
            if (!(attacker instanceof class_3222 sp)) return;
            // A class_1588 death gives 1.5 and a class_1429 death gives 1.0; an entity that is
            // both gets 1.5, and any other entity gives nothing. Like the farmer's break listener,
            // this does not check the current job.
            double mult = entity instanceof class_1588 ? 1.5 : 1.0;
            if (entity instanceof class_1588 || entity instanceof class_1429)
                JobManager.getInstance().reward(sp, Job.HUNTER, mult);
        });

        // Using the held item while a fishing hook is out
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            // Needs both a held field_8378 item and a non-null field_7513, and pays HUNTER 2.0
            // without checking the current job.
            if (player.method_5998(hand).method_31574(class_1802.field_8378) && player.field_7513 != null) {
                JobManager.getInstance().reward(sp, Job.HUNTER, 2.0);
            }
            return class_1269.field_5811;
        });
    }

    private static void registerFisherman() {
        // Registered after the hunter's item listener, so for the same use the hunter reward is
        // handed out first.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (JobManager.getInstance().getData(sp).getCurrentJob() != Job.FISHERMAN) return class_1269.field_5811;

            // Reward when the held item is used while a fishing hook is out
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(class_1802.field_8378) && player.field_7513 != null) {
                JobManager.getInstance().reward(sp, Job.FISHERMAN, 1.0);
            }
            return class_1269.field_5811;
        });
    }

    private static void registerLumberjack() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            // The job check comes before the tracker lookup, so other players' breaks never
            // consult the tracker here.
            if (JobManager.getInstance().getData(sp).getCurrentJob() != Job.LUMBERJACK) return;

            // Skip player-placed blocks
            if (PlacedBlockTracker.getInstance().wasPlacedByPlayer(world, pos)) return;

            // Uses the lumberjack table in JobConfig, which is separate from the miner's, so the
            // same block can pay differently in each job.
            JobConfig.BlockReward reward = JobConfig.getInstance().getLumberjackReward(state.method_26204().method_63499());
            if (reward == null) return; // No reward for this block

            // Apply XP with coins bonus
            // The weight is calculated the same way as the miner's, against the LUMBERJACK base
            // XP.
            double baseMultiplier = (double)reward.xp / Math.max(1, JobConfig.getInstance().getXp(Job.LUMBERJACK));
            JobManager.getInstance().rewardWithCoins(sp, Job.LUMBERJACK, baseMultiplier, reward.coins);
        });
    }


    private static void registerTraveler() {
        // Distance walked, checked every tick
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    // Dropping the position of non-travelers means the first tick after switching
                    // to TRAVELER only stores a starting point instead of counting the gap as one
                    // move.
                    if (JobManager.getInstance().getData(player).getCurrentJob() != Job.TRAVELER) {
                        lastPositions.remove(player.method_5667());
                        continue;
                    }
                    class_243 current = player.method_73189();
                    // With no stored position, or while the player is in the air, nothing is
                    // counted; either way the position is still stored below. Example: a ground
                    // move from x=0,z=0 to x=0.3,z=0.4 is 0.5 blocks, which is inside 0.05 to 10,
                    // so it counts.
                    class_243 last = lastPositions.get(player.method_5667());
                    
                    // Only count distance while the player is on the ground
                    if (last != null && player.method_24828()) {
                        // Calculate horizontal distance only (X and Z axes, ignore Y)
                        double dist = (current.method_37267() != 0) ? Math.sqrt(
                            Math.pow(current.field_1352 - last.field_1352, 2) + Math.pow(current.field_1350 - last.field_1350, 2)
                        ) : 0;
                        
                        // Per-tick moves of 0.05 blocks or less are ignored, and so are jumps of 10
                        // blocks or more (teleports, ender pearls, changing dimension).
                        if (dist > 0.05 && dist < 10) {
                            JobData data = JobManager.getInstance().getData(player);
                            // addDistance returns true when a milestone is crossed; only then does
                            // the player get the message and a 0.5 TRAVELER reward, and plain
                            // walking pays nothing.
                            if (data.addDistance(dist)) {
                                player.method_7353(
                                    class_2561.method_43470("\u00a7d\u2726 Distance milestone! \u00a7f" +
                                        (int)data.getDistanceWalked() + " blocks \u00a77(next: \u00a7f" +
                                        (int)data.getNextDistanceMilestone() + " blocks\u00a77)"), false);
                                JobManager.getInstance().reward(player, Job.TRAVELER, 0.5);
                            }
                        }
                    }
                    // Stored after the check so that the next tick measures its move from this
                    // tick's position.
                    lastPositions.put(player.method_5667(), current);
                }
            }
        });

        // Biome/structure every 100 ticks (5 sec)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Uses the server's tick counter, so every traveler is checked on the same tick rather
            // than spread across ticks.
            if (server.method_3780() % 100 != 0) return;
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    if (JobManager.getInstance().getData(player).getCurrentJob() != Job.TRAVELER) continue;
                    JobData data = JobManager.getInstance().getData(player);
                    class_2338 pos = player.method_24515();

                    // discoverBiome returns true only the first time a key is seen, so each biome
                    // pays once per player.
                    world.method_23753(pos).method_40230().ifPresent(biomeKey -> {
                        String key = biomeKey.method_29177().toString();
                        if (data.discoverBiome(key)) {
                            // The key is turned into a title, for example "minecraft:snowy_plains"
                            // into "Snowy Plains".
                            String biomeName = key.replace("minecraft:", "").replace("_", " ");
                            String[] words = biomeName.split(" ");
                            StringBuilder sb = new StringBuilder();
                            for (String w : words) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
                            // The XP and coins shown are the base values times 1, which matches
                            // the 1.0 multiplier passed to reward just after; if either changes,
                            // the other must change with it.
                            player.method_7353(class_2561.method_43470("\u00a7d\u2726 New Biome! \u00a7f" + sb.toString().trim() + " \u00a77(\u00a7a+" + JobConfig.getInstance().getXp(Job.TRAVELER) + " XP \u00a77| \u00a76+" + JobConfig.getInstance().getCoins(Job.TRAVELER) + " Coins\u00a77)"), false);
                            JobManager.getInstance().reward(player, Job.TRAVELER, 1.0);
                        }
                    });

                    class_2818 chunk = world.method_8500(pos);
                    // Only structures whose start lies in the player's current chunk are seen, so
                    // a player standing elsewhere in a large structure may not find it.
                    chunk.method_12016().forEach((structure, start) -> {
                        // Skips null starts and starts for which method_16657 is false.
                        if (start == null || !start.method_16657()) return;
                        // The structure's id comes from the world's registry for field_41246; a
                        // structure with no id there is skipped.
                        class_2960 structId = world.method_30349()
                            .method_30530(class_7924.field_41246)
                            .method_10221(structure);
                        if (structId == null) return;
                        String key = structId.toString();
                        if (data.discoverStructure(key)) {
                            String structName = key.replace("minecraft:", "").replace("_", " ");
                            String[] words = structName.split(" ");
                            StringBuilder sb = new StringBuilder();
                            for (String w : words) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
                            player.method_7353(class_2561.method_43470("\u00a7d\u2726 New Structure! \u00a7f" + sb.toString().trim() + " \u00a77(\u00a7a+" + (JobConfig.getInstance().getXp(Job.TRAVELER) * 3) + " XP \u00a77| \u00a76+" + (JobConfig.getInstance().getCoins(Job.TRAVELER) * 3) + " Coins\u00a77)"), false);
                            JobManager.getInstance().reward(player, Job.TRAVELER, 3.0);
                        }
                    });
                    // Saves the traveler's data under the player's name every 100 ticks, whether
                    // or not anything new was found.
                    JobConfig.getInstance().savePlayer(player.method_5477().getString(), data);
                }
            }
        });
    }

    private static void registerAlchemistAndEnchanter() {
        // Enchanter (right-click enchanting table)
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            class_2338 pos = hit.method_17777();
            // Reads the block at the clicked position rather than the held item, and pays
            // ENCHANTER on each click of a field_10485 block without checking the current job.
            if (world.method_8320(pos).method_26204() == class_2246.field_10485)
                JobManager.getInstance().reward(sp, Job.ENCHANTER, 1.0);
            return class_1269.field_5811;
        });

        // Alchemist -- ingredient must disappear AND output potion must be real (not water bottle)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Each alchemist scans a box 9 by 5 by 9 around them, 405 positions, on every tick.
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    if (JobManager.getInstance().getData(player).getCurrentJob() != Job.ALCHEMIST) continue;
                    class_2338 playerPos = player.method_24515();
                    for (int dx = -4; dx <= 4; dx++) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dz = -4; dz <= 4; dz++) {
                                class_2338 checkPos = playerPos.method_10069(dx, dy, dz);
                                class_2586 be = world.method_8321(checkPos);
                                if (!(be instanceof class_2589 stand)) continue;
                                // Keys include the dimension, so stands at the same coordinates in
                                // different worlds keep separate snapshots.
                                String key = world.method_27983().method_29177() + ":" +
                                    checkPos.method_10263() + "," + checkPos.method_10264() + "," + checkPos.method_10260();
                                // Slot 3 is the ingredient slot here, and slots 0 to 2 are the
                                // outputs.
                                boolean ingredientNow = !stand.method_5438(3).method_7960();
                                // A missing snapshot reads as false, so a stand seen for the first
                                // time cannot pay out.
                                boolean ingredientBefore = Boolean.TRUE.equals(brewIngredientSnapshots.get(key));
                                // Each output's item and potion contents, which brewing changes
                                List<Object> outputsNow = new java.util.ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    outputsNow.add(stand.method_5438(i).method_7909());
                                    outputsNow.add(stand.method_5438(i).method_58694(class_9334.field_49651));
                                }
                                // A reward needs the ingredient to have been present at the
                                // previous scan and to be gone now, with the outputs changed (an
                                // ingredient taken out by hand leaves them as they were). The first
                                // scan of a stand has no snapshot, so it never rewards.
                                if (ingredientBefore && !ingredientNow && !outputsNow.equals(brewOutputSnapshots.get(key))) {
                                    // Ingredient disappeared — check if any output is a REAL potion
                                    boolean hasRealPotion = false;
                                    // One real potion among the three outputs is enough; the
                                    // reward is 1.0 however many outputs changed.
                                    for (int i = 0; i < 3; i++) {
                                        class_1799 slot = stand.method_5438(i);
                                        if (isRealPotion(slot)) { hasRealPotion = true; break; }
                                    }
                                    if (hasRealPotion)
                                        JobManager.getInstance().reward(player, Job.ALCHEMIST, 1.0);
                                }
                                // Both snapshots are written on every scan. When two alchemists
                                // stand near the same stand, the first one scanned gets the reward
                                // and the second then reads the updated snapshot and gets nothing.
                                brewIngredientSnapshots.put(key, ingredientNow);
                                brewOutputSnapshots.put(key, outputsNow);
                            }
                        }
                    }
                }
            }
        });
    }

    /** Returns true only for potions with actual effects (not plain water bottles) */
    private static boolean isRealPotion(class_1799 stack) {
        // An empty stack fails at once, before its item or components are read.
        if (stack.method_7960()) return false;
        // Only three item kinds can count; anything else in an output slot returns false.
        if (!stack.method_31574(class_1802.field_8574) &&
            !stack.method_31574(class_1802.field_8436) &&
            !stack.method_31574(class_1802.field_8150)) return false;
        // A missing contents component returns false.
        class_1844 contents = stack.method_58694(class_9334.field_49651);
        if (contents == null) return false;
        // Has custom effects?
        if (!contents.comp_2380().isEmpty()) return true;
        // Otherwise check if potion is not plain water
        if (contents.comp_2378().isEmpty()) return false;
        // With no custom effects, the stack passes only if its potion entry is present, non-null
        // and has a non-empty method_8049 list.
        class_6880<class_1842> potionEntry = contents.comp_2378().get();
        return potionEntry.comp_349() != null && !potionEntry.comp_349().method_8049().isEmpty();
    }
}
