/*
 * Grants job perks by hooking Fabric server events. End-of-tick listeners periodically give
 * effects to qualifying players, block-break listeners add drops or replant, and a death listener
 * adds loot. Every listener reads job and level fresh through JobPerks, so a job change or
 * level-up applies at the next event; this class keeps no state beyond two constant block sets.
 * Perks unlock at levels 25, 50, 75 and 100. register must run only once, since each call adds
 * another copy of every listener.
 */
package essx.job.manager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class JobPerkEvents {

    public static void register() {
        registerMinerPerks();
        registerBuilderPerks();
        registerFarmerPerks();
        registerHunterPerks();
        registerAlchemistPerks();
        registerEnchanterPerks();
        registerFishermanPerks();
        registerLumberjackPerks();
        registerTravelerPerks();
    }

    // MINER
    private static void registerMinerPerks() {
        // Runs only when method_3780() is a multiple of 100. The 120 passed as the second
        // class_1293 argument outlasts that 100 step, so the effect is renewed before it runs out.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.hasPerk(player, Job.MINER, 25)) {
                    // Level 75 raises the amplifier from 0 to 1 rather than adding a second
                    // effect.
                    int amp = JobPerks.hasPerk(player, Job.MINER, 75) ? 1 : 0;
                    player.method_6092(new class_1293(class_1294.field_5917, 120, amp, true, false, true));
                }
            }
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            if (JobPerks.getJob(sp) != Job.MINER) return;
            int level = JobPerks.getJobLevel(sp);

            // One break in four lowers method_7919() on the held stack by one. This applies only
            // when method_7963() is true and the value is above 0, so it never drops below 0.
            if (level >= 50) {
                class_1799 tool = sp.method_6047();
                if (!tool.method_7960() && tool.method_7963() && tool.method_7919() > 0) {
                    if (Math.random() < 0.25) {
                        tool.method_7974(Math.max(0, tool.method_7919() - 1));
                    }
                }
            }
            // The level 75 and level 100 rolls are independent. At level 100 a break can add zero,
            // one or two copies of the block's item, 0.75 on average; blocks whose item stack is
            // empty add nothing.
            if (level >= 75 && Math.random() < 0.25) {
                class_2248 block = state.method_26204();
                class_1799 drop = new class_1799(block.method_8389());
                if (!drop.method_7960()) class_2248.method_9577(world, pos, drop);
            }
            if (level >= 100 && Math.random() < 0.50) {
                class_2248 block = state.method_26204();
                class_1799 drop = new class_1799(block.method_8389());
                if (!drop.method_7960()) class_2248.method_9577(world, pos, drop);
            }
        });
    }

    // BUILDER
    private static void registerBuilderPerks() {
        // Builders get field_5922 from level 25 and add field_5926 at amplifier 1 at level 100,
        // both renewed on the same 100 step.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.getJob(player) != Job.BUILDER) continue;
                int level = JobPerks.getJobLevel(player);
                if (level >= 25) {
                    player.method_6092(new class_1293(class_1294.field_5922, 120, 0, true, false, false));
                }
                if (level >= 100) {
                    player.method_6092(new class_1293(class_1294.field_5926, 120, 1, true, false, true));
                }
            }
        });
    }

    // FARMER
    private static final java.util.Set<class_2248> REPLANTABLE = java.util.Set.of(
        class_2246.field_10293,
        class_2246.field_10609,
        class_2246.field_10247,
        class_2246.field_10341
    );

    private static void registerFarmerPerks() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            if (JobPerks.getJob(sp) != Job.FARMER) return;
            int level = JobPerks.getJobLevel(sp);

            // The blocks that pass this filter are the four REPLANTABLE ones plus field_46282 and
            // field_46283.
            class_2248 block = state.method_26204();
            // Two extra blocks pass this filter. They get the level 100 drop but are never
            // replanted, which needs REPLANTABLE. A crop counts only when fully grown.
            if (!REPLANTABLE.contains(block) && block != class_2246.field_46282 && block != class_2246.field_46283) return;
            // Blocks that are not class_2302 skip this check and always pass it.
            if (block instanceof class_2302 crop && !crop.method_9825(state)) return;

            // At level 100 the stack from drop.method_46651(2) is dropped as well as the block's
            // normal loot.
            if (level >= 100) {
                class_1799 drop = new class_1799(block.method_8389());
                if (!drop.method_7960()) {
                    class_2248.method_9577(world, pos, drop.method_46651(2));
                }
            }

            // This listener runs after the break, so setting method_9564() puts a fresh crop back,
            // but only when the block below is field_10362. getSeed is non-null for all four
            // REPLANTABLE blocks, so that check always passes here.
            if (level >= 25 && REPLANTABLE.contains(block)) {
                class_1799 seed = getSeed(block);
                if (seed != null) {
                    class_2338 farmland = pos.method_10074();
                    if (world.method_8320(farmland).method_26204() == class_2246.field_10362) {
                        world.method_8501(pos, block.method_9564());
                    }
                }
            }
        });

        // Every 40 steps each level 50+ farmer tries up to three spots at their own height:
        // (int)(Math.random() * 7) is 0 to 6, minus 3 gives offsets -3 to 3, a 7 by 7 square.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 40 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!JobPerks.hasPerk(player, Job.FARMER, 50)) continue;
                class_3218 world = player.method_51469();
                class_2338 center = player.method_24515();
                for (int attempt = 0; attempt < 3; attempt++) {
                    class_2338 check = center.method_10069(
                        (int)(Math.random() * 7) - 3, 0, (int)(Math.random() * 7) - 3);
                    class_2680 checkState = world.method_8320(check);
                    class_2248 b = checkState.method_26204();
                    // The first class_2302 found ends the search even when method_9651 is false,
                    // so at most one crop per player is affected per pass.
                    if (b instanceof class_2302 crop) {
                        if (crop.method_9651(world, check, checkState)) {
                            crop.method_9652(world, world.method_8409(), check, checkState);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Maps each REPLANTABLE block to a fresh item stack and returns null for anything else.
     */
    private static class_1799 getSeed(class_2248 block) {
        if (block == class_2246.field_10293) return new class_1799(class_1802.field_8317);
        if (block == class_2246.field_10609) return new class_1799(class_1802.field_8179);
        if (block == class_2246.field_10247) return new class_1799(class_1802.field_8567);
        if (block == class_2246.field_10341) return new class_1799(class_1802.field_8309);
        return null;
    }

    // HUNTER
    private static void registerHunterPerks() {
        // Same pattern as the miner: field_5910 from level 25, with amplifier 1 from level 75.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.hasPerk(player, Job.HUNTER, 25)) {
                    int amp = JobPerks.hasPerk(player, Job.HUNTER, 75) ? 1 : 0;
                    player.method_6092(new class_1293(class_1294.field_5910, 120, amp, true, false, true));
                }
            }
        });

        // Only deaths whose source.method_5529() is a player holding the hunter job count.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            class_1297 attacker = source.method_5529();
            if (!(attacker instanceof class_3222 sp)) return;
            if (JobPerks.getJob(sp) != Job.HUNTER) return;
            int level = JobPerks.getJobLevel(sp);
            // The level 50 and level 100 rolls are independent, so at level 100 a kill adds up to
            // two items, 0.8 on average. class_1429 victims give field_8176 and all others give
            // field_8511, dropped at the victim's position.
            if (level >= 50 && Math.random() < 0.30) {
                net.minecraft.class_1792 drop = entity instanceof class_1429 ? class_1802.field_8176 : class_1802.field_8511;
                class_2248.method_9577(sp.method_51469(), entity.method_24515(), new class_1799(drop));
            }
            if (level >= 100 && Math.random() < 0.50) {
                net.minecraft.class_1792 drop = entity instanceof class_1429 ? class_1802.field_8176 : class_1802.field_8511;
                class_2248.method_9577(sp.method_51469(), entity.method_24515(), new class_1799(drop));
            }
        });
    }

    // ALCHEMIST
    private static void registerAlchemistPerks() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.getJob(player) != Job.ALCHEMIST) continue;
                int level = JobPerks.getJobLevel(player);
                // Level 100 keeps field_5924 renewed on the 100 step.
                if (level >= 100) {
                    player.method_6092(new class_1293(class_1294.field_5924, 120, 0, true, false, true));
                }
                // Level 75 picks effects whose type's method_5573() is false, with method_5584()
                // above 20 and method_5591() false. Each is removed and re-added at half its
                // method_5584(), so 300 becomes 150 and 21 becomes 10. They are gathered first so
                // nothing is removed while method_6026() is being iterated. The re-added effect
                // still meets the test, so later passes halve it again while it stays above 20.
                if (level >= 75) {
                    java.util.List<class_1293> negative = new java.util.ArrayList<>();
                    for (class_1293 effect : player.method_6026()) {
                        if (!effect.method_5579().comp_349().method_5573() && effect.method_5584() > 20 && !effect.method_5591()) {
                            negative.add(effect);
                        }
                    }
                    for (class_1293 e : negative) {
                        player.method_6016(e.method_5579());
                        player.method_6092(new class_1293(e.method_5579(), e.method_5584() / 2, e.method_5578(), e.method_5591(), e.method_5581()));
                    }
                }
            }
        });
    }

    // ENCHANTER
    private static void registerEnchanterPerks() {
        // The gate passes every 20 steps, and a 5% roll follows, so a level 25+ enchanter gets
        // method_7255(1) about once per 20 passes, or once per 400 counter steps.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 20 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!JobPerks.hasPerk(player, Job.ENCHANTER, 25)) continue;
                if (Math.random() < 0.05) {
                    player.method_7255(1);
                }
            }
        });
    }

    // FISHERMAN
    private static void registerFishermanPerks() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.getJob(player) != Job.FISHERMAN) continue;
                int level = JobPerks.getJobLevel(player);
                // Amplifier 0 from level 25 and 1 from level 100.
                if (level >= 25) {
                    int amp = level >= 100 ? 1 : 0;
                    player.method_6092(new class_1293(class_1294.field_5926, 120, amp, true, false, true));
                }
                // At level 75, while the held stack matches field_8378, each pass has a 30% chance
                // to lower its method_7919() by one, never below 0.
                if (level >= 75) {
                    class_1799 rod = player.method_6047();
                    if (rod.method_31574(class_1802.field_8378) && rod.method_7963() && rod.method_7919() > 0) {
                        if (Math.random() < 0.30) {
                            rod.method_7974(Math.max(0, rod.method_7919() - 1));
                        }
                    }
                }
            }
        });
    }

    // LUMBERJACK
    private static final java.util.Set<class_2248> LOG_BLOCKS = java.util.Set.of(
        class_2246.field_10431,
        class_2246.field_10511,
        class_2246.field_10037,
        class_2246.field_10306,
        class_2246.field_10533,
        class_2246.field_10010,
        class_2246.field_37545,
        class_2246.field_42729,
        class_2246.field_22118,
        class_2246.field_22111
    );

    private static void registerLumberjackPerks() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            if (!(player instanceof class_3222 sp)) return;
            if (JobPerks.getJob(sp) != Job.LUMBERJACK) return;
            int level = JobPerks.getJobLevel(sp);

            class_2248 block = state.method_26204();

            // Level 25 adds one copy of the log's item to every log broken.
            if (level >= 25 && LOG_BLOCKS.contains(block)) {
                class_2248.method_9577(world, pos, new class_1799(block.method_8389()));
            }
            // Half of log breaks at level 50 also drop a sapling; getSapling has no entry for
            // field_22118 or field_22111, so those never drop one.
            if (level >= 50 && LOG_BLOCKS.contains(block) && Math.random() < 0.50) {
                class_1799 sapling = getSapling(block);
                if (sapling != null) class_2248.method_9577(world, pos, sapling);
            }
            // Only field_10431 and field_10010 qualify, with a 10% chance per break.
            if (level >= 75 && (block == class_2246.field_10431 || block == class_2246.field_10010) && Math.random() < 0.10) {
                class_2248.method_9577(world, pos, new class_1799(class_1802.field_8279));
            }
            // fellTree only inspects neighbours, so the already broken start position is never
            // read.
            if (level >= 100 && LOG_BLOCKS.contains(block)) {
                fellTree(world, pos, block, sp, new java.util.HashSet<>(), 0);
            }
        });
    }

    /**
     * Recursively removes blocks of exactly logType. Each one is dropped as its item, then
     * replaced with field_10124's default state using flag 3. Every neighbour is built from
     * pos.method_10084(), so depth counts those steps from the start. Positions at depth 30 still
     * scan their neighbours, so blocks up to 31 steps away can be removed. visited stops a
     * position that is reached from two parents from being handled twice.
     */
    private static void fellTree(class_1936 world, class_2338 pos, class_2248 logType,
                                  class_3222 player, java.util.Set<class_2338> visited, int depth) {
        if (depth > 30 || visited.contains(pos)) return;
        visited.add(pos);
        class_2338[] neighbors = {
            pos.method_10084(),
            pos.method_10084().method_10095(),
            pos.method_10084().method_10072(),
            pos.method_10084().method_10078(),
            pos.method_10084().method_10067()
        };
        for (class_2338 n : neighbors) {
            if (world.method_8320(n).method_26204() == logType) {
                class_2248.method_9577((class_1937) world, n, new class_1799(logType.method_8389()));
                world.method_8652(n, class_2246.field_10124.method_9564(), 3);
                fellTree(world, n, logType, player, visited, depth + 1);
            }
        }
    }

    /**
     * Returns a sapling stack for the first eight LOG_BLOCKS entries and null for any other block,
     * including field_22118 and field_22111.
     */
    private static class_1799 getSapling(class_2248 log) {
        if (log == class_2246.field_10431) return new class_1799(class_1802.field_17535);
        if (log == class_2246.field_10511) return new class_1799(class_1802.field_17537);
        if (log == class_2246.field_10037) return new class_1799(class_1802.field_17536);
        if (log == class_2246.field_10306) return new class_1799(class_1802.field_17538);
        if (log == class_2246.field_10533) return new class_1799(class_1802.field_17539);
        if (log == class_2246.field_10010) return new class_1799(class_1802.field_17540);
        if (log == class_2246.field_37545) return new class_1799(class_1802.field_37508);
        if (log == class_2246.field_42729) return new class_1799(class_1802.field_42688);
        return null;
    }

    // TRAVELER
    private static void registerTravelerPerks() {
        // Level 25 renews field_5904, and level 75 adds field_5925 with 300, both on the 100 step.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 100 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (JobPerks.getJob(player) != Job.TRAVELER) continue;
                int level = JobPerks.getJobLevel(player);
                if (level >= 25) {
                    player.method_6092(new class_1293(class_1294.field_5904, 120, 0, true, false, true));
                }
                if (level >= 75) {
                    player.method_6092(new class_1293(class_1294.field_5925, 300, 0, true, false, true));
                }
                // field_5898 with 2400 and amplifier 1 is reapplied only when it is missing or its
                // method_5584() is under 60, not on every pass.
                if (level >= 100) {
                    if (!player.method_6059(class_1294.field_5898) ||
                        player.method_6112(class_1294.field_5898).method_5584() < 60) {
                        player.method_6092(new class_1293(class_1294.field_5898, 2400, 1, true, false, true));
                    }
                }
            }
        });

        // A separate listener, run every tick so that no fall is missed; it gives a short effect
        // only while field_6017 is over 2.0.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!JobPerks.hasPerk(player, Job.TRAVELER, 50)) continue;
                if (player.field_6017 > 2.0f) {
                    player.method_6092(new class_1293(class_1294.field_5906, 40, 0, true, false, true));
                }
            }
        });
    }
}
