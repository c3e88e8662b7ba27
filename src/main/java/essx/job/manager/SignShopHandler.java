/*
 * Runs sign-based player shops: a sign whose first line contains the shop keyword, backed by a
 * chest or barrel, sells or buys a fixed lot of one item for coins. Right clicks go to handleBuy
 * and left clicks to handleSell; each finds the container through findContainer and
 * getContainerPos, moves items and coins, then calls updateSignStock. A server tick handler
 * rescans signs near every player and keeps display entities above each container in step with its
 * stock. Three static maps, shared by all of these, track those entities and the amount:price text
 * hidden while a sign shows SOLD OUT. Break and use callbacks stop non-owners from breaking shop
 * signs and containers or opening the containers.
 */
package essx.job.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;

/**
 * Sign shop logic:
 * Line 1: [ESSX SHOP]  (trigger keyword — any text containing "ESSX SHOP")
 * Line 2: item name    (e.g. diamond_sword)
 * Line 3: amount:price (e.g. 5:500)
 * Line 4: owner name
 *
 * Right click to buy, left click to sell.
 * The sign must be placed on a container (chest/double chest/barrel).
 */
public class SignShopHandler {

    private static final String TRIGGER = "[ESSX SHOP]";

    // Format for SOLD OUT display
    private static final String SOLD_OUT = "SOLD OUT";

    // UUID registry: "dimension:posKey" -> display entity UUID
    // Survives across ticks. ConcurrentHashMap for thread safety.
    private static final Map<String, UUID> soldOutEntities = new ConcurrentHashMap<>();
    /**
     * Keyed like soldOutEntities, by the container's position rather than the sign's, so each
     * container has at most one tracked item display; the old one is removed before a new UUID is
     * stored. soldOutLines below is keyed by the sign's position instead.
     */
    private static final Map<String, UUID> itemDisplayEntities = new ConcurrentHashMap<>();
    // "dimension:posKey" of a sold out sign -> the amount:price its SOLD OUT line replaced
    private static final Map<String, String> soldOutLines = new ConcurrentHashMap<>();

    /** World-aware key to avoid cross-dimension collisions */
    private static String entityKey(net.minecraft.class_1937 world, net.minecraft.class_2338 pos) {
        // Joins the dimension id with the block coordinates, so a block at 10,64,-3 keys as that
        // dimension's id followed by ':10,64,-3'. The same coordinates in another dimension give a
        // different key.
        return world.method_27983().method_29177() + ":"
            + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
    }

    /**
     * Returns the container adjacent to the sign — chest, trapped chest, or barrel.
     * Checks the block behind the sign (opposite of facing).
     */
    public static net.minecraft.class_1263 findContainer(net.minecraft.class_1937 world, net.minecraft.class_2338 signPos) {
        // Only a sign whose state carries the facing property can lead to a container; any other
        // state returns null at once.
        net.minecraft.class_2680 signState = world.method_8320(signPos);
        if (!signState.method_28498(net.minecraft.class_2741.field_12481)) return null;

        net.minecraft.class_2350 facing = signState.method_11654(net.minecraft.class_2741.field_12481);
        // The container must be the block the sign's back rests against, one step opposite its
        // facing.
        net.minecraft.class_2338 behind = signPos.method_10093(facing.method_10153());

        // Check the block behind the sign
        net.minecraft.class_2586 be = world.method_8321(behind);

        // Regular chest or trapped chest
        if (be instanceof net.minecraft.class_2595 chest) return chest;

        // Barrel
        if (be instanceof net.minecraft.class_3719 barrel) return barrel;

        // Chest block without its own chest entity: use an adjacent chest half
        if (world.method_8320(behind).method_26204() instanceof net.minecraft.class_2281) {
            // A chest block with no chest entity of its own falls back to the first horizontal
            // neighbour that has one, in the order of the horizontal set. getContainerPos repeats
            // this search in the same order, so both name the same block.
            for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
                net.minecraft.class_2338 nb = behind.method_10093(d);
                net.minecraft.class_2586 partner = world.method_8321(nb);
                if (partner instanceof net.minecraft.class_2595 chest) {
                    return chest;
                }
            }
        }

        // Null covers no container behind the sign, other block entities, and a chest block with
        // no chest entity beside it.
        return null;
    }

    /** Returns the container only if it is a chest */
    public static net.minecraft.class_2595 findChest(net.minecraft.class_1937 world, net.minecraft.class_2338 signPos) {
        // Narrows findContainer to chests, so a sign backed by a barrel yields null here.
        net.minecraft.class_1263 inv = findContainer(world, signPos);
        if (inv instanceof net.minecraft.class_2595 c) return c;
        return null;
    }

    /** True when the chest at pos is one half of a double chest whose other half lies on side d */
    public static boolean isChestPartner(net.minecraft.class_1937 world, net.minecraft.class_2338 pos, net.minecraft.class_2350 d) {
        // All three conditions must hold: the state has the chest-type property, that property
        // isn't the one value excluded here, and the side the state connects toward equals d. A
        // block without the property is never a partner.
        net.minecraft.class_2680 state = world.method_8320(pos);
        return state.method_28498(net.minecraft.class_2741.field_12506)
            && state.method_11654(net.minecraft.class_2741.field_12506) != net.minecraft.class_2745.field_12569
            && net.minecraft.class_2281.method_9758(state) == d;
    }

    /**
     * Returns the primary BlockPos of the container for entity spawning/checking.
     * For double chests, returns the block that findContainer found.
     */
    private static net.minecraft.class_2338 getContainerPos(net.minecraft.class_1937 world, net.minecraft.class_2338 signPos) {
        // Repeats findContainer's steps but returns a position instead of an inventory. The two
        // must stay in step, because stock counting and display keys rely on this position
        // matching the inventory that findContainer found.
        net.minecraft.class_2680 signState = world.method_8320(signPos);
        if (!signState.method_28498(net.minecraft.class_2741.field_12481)) return null;
        net.minecraft.class_2350 facing = signState.method_11654(net.minecraft.class_2741.field_12481);
        net.minecraft.class_2338 behind = signPos.method_10093(facing.method_10153());
        net.minecraft.class_2586 be = world.method_8321(behind);
        // A chest or barrel directly behind the sign is its own position.
        if (be instanceof net.minecraft.class_2595 || be instanceof net.minecraft.class_3719) return behind;
        // Double chest — check which half holds the chest BE
        if (world.method_8320(behind).method_26204() instanceof net.minecraft.class_2281) {
            for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
                net.minecraft.class_2338 nb = behind.method_10093(d);
                if (world.method_8321(nb) instanceof net.minecraft.class_2595) return nb;
            }
        }
        // A null here makes every caller either skip the sign or report the container as missing.
        return null;
    }

    /**
     * Registers one tick handler, two break guards, two use-block handlers and one attack handler.
     * Calling it again would register each of them a second time.
     */
    public static void register() {
        // Live stock update — runs every 40 ticks on server thread
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Acts only when the server tick counter is a multiple of 40, e.g. ticks 40 and 80 but
            // not 41.
            if (server.method_3780() % 40 != 0) return;

            for (net.minecraft.class_3218 world : server.method_3738()) {
                for (net.minecraft.class_3222 player : world.method_18456()) {
                    // Each player's scan covers a 33 by 9 by 33 box, which is 9801 positions
                    // around their block position. A sign near several players is processed once
                    // for each of them in the same tick.
                    net.minecraft.class_2338 center = player.method_24515();

                    // Single pass: find all shop signs and their containers, count stock,
                    // and fix display state — all without removing entities first
                    for (int dx = -16; dx <= 16; dx++)
                    for (int dy = -4; dy <= 4; dy++)
                    for (int dz = -16; dz <= 16; dz++) {
                        net.minecraft.class_2338 checkPos = new net.minecraft.class_2338(
                            center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);

                        net.minecraft.class_2586 blockEntity = world.method_8321(checkPos);
                        // Only positions holding a sign block entity go on; everything else is
                        // skipped.
                        if (!(blockEntity instanceof net.minecraft.class_2625 sign)) continue;

                        String line1 = sign.method_49853().method_49859(0, false).getString();
                        // Same trigger test as isShopSign: the line only has to contain the
                        // keyword, so brackets or extra words are allowed.
                        if (!line1.contains("ESSX SHOP")) continue;
                        String line4 = sign.method_49853().method_49859(3, false).getString().trim();
                        // A sign with a blank owner line is ignored here, matching parseSign's
                        // rule.
                        if (line4.isEmpty()) continue;

                        String line2 = sign.method_49853().method_49859(1, false).getString().trim();
                        String line3 = sign.method_49853().method_49859(2, false).getString().trim();
                        if (line2.isEmpty()) continue;

                        String itemId = line2.toLowerCase();
                        // Bare ids get the minecraft namespace, so 'Diamond_Sword' becomes
                        // 'minecraft:diamond_sword'.
                        if (!itemId.contains(":")) itemId = "minecraft:" + itemId;
                        net.minecraft.class_1792 item;
                        try {
                            // An id that fails to parse throws and the sign is skipped; an id that
                            // resolves to the compared default item is skipped too.
                            item = net.minecraft.class_7923.field_41178.method_63535(net.minecraft.class_2960.method_60654(itemId));
                            if (item == net.minecraft.class_1802.field_8162) continue;
                        } catch (Exception e) { continue; }

                        // While the sign shows SOLD OUT, the amount comes from the text stored
                        // when that line was replaced. With no stored entry, the empty string
                        // splits into one part and the sign is skipped.
                        String parseLine = line3.equalsIgnoreCase(SOLD_OUT) ? soldOutLines.getOrDefault(entityKey(world, checkPos), "") : line3;
                        String[] p = parseLine.split(":");
                        if (p.length < 2) continue;
                        int amount;
                        // Only the amount is needed here; unlike parseSign, the price is neither
                        // parsed nor range-checked.
                        try { amount = Integer.parseInt(p[0].trim()); } catch(Exception e) { continue; }

                        net.minecraft.class_1263 inv = findContainer(world, checkPos);
                        if (inv == null) continue;
                        // Gives the block used for the display keys and the partner-half lookup.
                        net.minecraft.class_2338 containerPos = getContainerPos(world, checkPos);
                        if (containerPos == null) continue;

                        // Stock is counted in whole lots. An amount of zero or less yields 0, so
                        // such a sign is always treated as sold out.
                        int stock = countAllStock(world, inv, containerPos, item, amount);
                        // Displays are keyed by the container, so two signs on one container share
                        // one pair of displays.
                        String chestKey = entityKey(world, containerPos);

                        if (stock <= 0) {
                            // Only the first pass that finds no stock acts; once a SOLD OUT
                            // display is tracked, later passes leave it alone. Here only the
                            // displays change, not the sign's text.
                            if (!soldOutEntities.containsKey(chestKey)) {
                                // Remove item display if present
                                java.util.UUID u = itemDisplayEntities.remove(chestKey);
                                if (u != null) {
                                    // The entity may be absent, for example in an unloaded area,
                                    // so only a found entity is removed.
                                    net.minecraft.class_1297 e = world.method_66347(u);
                                    if (e != null) e.method_31472();
                                }
                                spawnSoldOut(world, containerPos);
                            }
                        } else {
                            // Restocked: the sign shows amount:price and the item display again
                            if (line3.equalsIgnoreCase(SOLD_OUT)) updateSignStock(world, checkPos, inv, containerPos, parseSign(world, checkPos));
                            // Spawns only when no item display is tracked, so a stocked shop isn't
                            // respawned on every pass.
                            if (!itemDisplayEntities.containsKey(chestKey)) {
                                // Remove sold out if present
                                removeSoldOut(world, containerPos);
                                // Fallback facing for a sign state without the facing property;
                                // the facing only sets the display's rotation.
                                net.minecraft.class_2350 facing = net.minecraft.class_2350.field_11035;
                                net.minecraft.class_2680 ss = world.method_8320(checkPos);
                                if (ss.method_28498(net.minecraft.class_2741.field_12481))
                                    facing = ss.method_11654(net.minecraft.class_2741.field_12481);
                                spawnItemDisplayFacing(world, containerPos, item, facing);
                            }
                        }
                    }
                }
            }
        });

        // Protect own shop sign from non-owners
        net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            // Returning false cancels the break. Anything that isn't a server-side player is let
            // through.
            if (!(player instanceof net.minecraft.class_3222 sp)) return true;

            // Check if breaking a shop sign
            if (isShopSign(world, pos)) {
                String owner = getOwner(world, pos);
                // A shop sign with a blank owner line can be broken by anyone.
                if (owner == null || owner.isEmpty()) return true;
                // Ownership is an exact, case-sensitive match between the player's name and the
                // fourth line.
                if (!sp.method_5477().getString().equals(owner)) {
                    sp.method_7353(net.minecraft.class_2561.method_43470("§cThis is §f" + owner + "§c's shop sign!"), false);
                    return false;
                }
                // The owner must sneak to break the sign. The attack handler below passes the
                // click through in exactly this sneaking-owner case, so no sale starts.
                if (!sp.method_5715()) {
                    // Not sneaking — warn them
                    sp.method_7353(net.minecraft.class_2561.method_43470("§eSneak + break to remove your shop sign!"), false);
                    return false;
                }
                // Sneaking + owner — allow break and remove displays
                sp.method_7353(net.minecraft.class_2561.method_43470("§aShop sign removed."), false);
                if (world instanceof net.minecraft.class_3218 sw) {
                    // Displays are keyed by the container position, so the container is found
                    // before the sign is gone. If there is no container, there is nothing to
                    // clear.
                    net.minecraft.class_2338 cp = getContainerPos(world, pos);
                    if (cp != null) removeAllDisplays(sw, cp);
                }
                return true;
            }
            return true;
        });

        // Protect shop containers from being broken by non-owners
        net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            if (!(player instanceof net.minecraft.class_3222 sp)) return true;
            // Only the three block kinds tested here are guarded; all other blocks pass.
            net.minecraft.class_2248 block = state.method_26204();
            if (!(block instanceof net.minecraft.class_2281)
                && !(block instanceof net.minecraft.class_2531)
                && !(block instanceof net.minecraft.class_3708)) return true;

            // Check the containers adjacent signs for ownership
            String owner = getContainerShopOwner(world, pos);
            // getContainerShopOwner checks signs around this block and its chest partner. Without
            // an owned shop sign the break is allowed.
            if (owner == null || owner.isEmpty()) return true;
            if (!sp.method_5477().getString().equals(owner)) {
                sp.method_7353(net.minecraft.class_2561.method_43470("§cThis belongs to §f" + owner + "§c's shop!"), false);
                return false;
            }
            if (!sp.method_5715()) {
                sp.method_7353(net.minecraft.class_2561.method_43470("§eSneak + break to remove your shop container!"), false);
                return false;
            }
            // The sneaking owner's break clears the displays keyed to the broken block's position.
            if (world instanceof net.minecraft.class_3218 sw) removeAllDisplays(sw, pos);
            return true;
        });

        // Block raw container interaction for non-owners
        net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Client-side calls pass, so the decision is made on the server only.
            if (world.method_8608()) return net.minecraft.class_1269.field_5811;
            if (!(player instanceof net.minecraft.class_3222 sp)) return net.minecraft.class_1269.field_5811;
            net.minecraft.class_2338 pos = hit.method_17777();
            // The same three block kinds as the break guard.
            net.minecraft.class_2248 block = world.method_8320(pos).method_26204();
            if (!(block instanceof net.minecraft.class_2281)
                && !(block instanceof net.minecraft.class_2531)
                && !(block instanceof net.minecraft.class_3708)) return net.minecraft.class_1269.field_5811;

            String owner = getContainerShopOwner(world, pos);
            // Unowned containers and their owners get the pass result and open normally. Only a
            // non-owner gets the blocking result below.
            if (owner == null || owner.isEmpty()) return net.minecraft.class_1269.field_5811;
            if (!sp.method_5477().getString().equals(owner)) {
                sp.method_7353(net.minecraft.class_2561.method_43470("§cThis belongs to §f" + owner + "§c's shop!"), false);
                return net.minecraft.class_1269.field_5814;
            }
            return net.minecraft.class_1269.field_5811;
        });

        // Right click to buy
        net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.method_8608()) return net.minecraft.class_1269.field_5811;
            if (!(player instanceof net.minecraft.class_3222 sp)) return net.minecraft.class_1269.field_5811;

            net.minecraft.class_2338 pos = hit.method_17777();
            // Blocks other than shop signs keep the pass result, so ordinary use continues.
            if (!isShopSign(world, pos)) return net.minecraft.class_1269.field_5811;

            ShopSignData data = parseSign(world, pos);
            // A sign that fails parsing passes the click on without any message.
            if (data == null) return net.minecraft.class_1269.field_5811;

            handleBuy(sp, world, pos, data);
            // Any parsed shop sign consumes the click with this result, whether or not the
            // purchase succeeded.
            return net.minecraft.class_1269.field_5812;
        });

        // Left click to sell
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (world.method_8608()) return net.minecraft.class_1269.field_5811;
            if (!(player instanceof net.minecraft.class_3222 sp)) return net.minecraft.class_1269.field_5811;
            if (!isShopSign(world, pos)) return net.minecraft.class_1269.field_5811;
            // The sneaking owner is breaking the sign (see PlayerBlockBreakEvents.BEFORE), not selling
            if (sp.method_5715() && sp.method_5477().getString().equals(getOwner(world, pos))) return net.minecraft.class_1269.field_5811;

            ShopSignData data = parseSign(world, pos);
            if (data == null) return net.minecraft.class_1269.field_5811;

            handleSell(sp, world, pos, data);
            return net.minecraft.class_1269.field_5812;
        });
    }

    /**
     * All checks run before anything changes: self-purchase, the container, at least one lot in
     * stock, and the buyer's coins. Then items are taken, the buyer is debited, the owner is
     * credited, the items are handed over and the sign is refreshed.
     */
    private static void handleBuy(net.minecraft.class_3222 buyer, net.minecraft.class_1937 world, net.minecraft.class_2338 signPos, ShopSignData data) {
        if (buyer.method_5477().getString().equals(data.owner)) {
            buyer.method_7353(net.minecraft.class_2561.method_43470("§cYou cannot buy from your own shop!"), false);
            return;
        }

        net.minecraft.class_1263 inv = findContainer(world, signPos);
        net.minecraft.class_2338 containerPos = getContainerPos(world, signPos);
        if (inv == null || containerPos == null) {
            buyer.method_7353(net.minecraft.class_2561.method_43470("§cShop container not found!"), false);
            return;
        }

        // Counts whole lots of data.amount across both chest halves, e.g. 12 items in lots of 5
        // gives 2.
        int stock = countAllStock(world, inv, containerPos, data.item, data.amount);
        if (stock <= 0) {
            buyer.method_7353(net.minecraft.class_2561.method_43470("§cThis shop is sold out!"), false);
            return;
        }

        JobData buyerData = JobManager.getInstance().getData(buyer);
        // Compared against the buyer's total coins, so a price of 0 always passes.
        if (buyerData.getTotalCoins() < data.price) {
            buyer.method_7353(net.minecraft.class_2561.method_43470(
                "§cNot enough coins! Need §6" + data.price + " §cbut have §6" + buyerData.getTotalCoins() + "§c."), false);
            return;
        }

        // Items leave the container before any coins move, so a failed take leaves both balances
        // untouched.
        if (!removeFromInventory(world, inv, containerPos, data.item, data.amount)) {
            buyer.method_7353(net.minecraft.class_2561.method_43470("§cFailed to take items!"), false);
            return;
        }

        buyerData.addCoins(-data.price);
        // Saved under the player's name right after the debit, so stored data matches the
        // in-memory balance.
        JobConfig.getInstance().savePlayer(buyer.method_5477().getString(), buyerData);

        // The owner is matched by exact name against online players; the first match is credited
        // and told directly.
        world.method_8503().method_3760().method_14571()
            .stream()
            .filter(p -> p.method_5477().getString().equals(data.owner))
            .findFirst()
            .ifPresentOrElse(o -> {
                JobData od = JobManager.getInstance().getData(o);
                od.addCoins(data.price);
                JobConfig.getInstance().savePlayer(o.method_5477().getString(), od);
                o.method_7353(net.minecraft.class_2561.method_43470(
                    "§a" + buyer.method_5477().getString() + " bought §f" + data.amount + "x " + data.itemName
                    + " §afor §6" + data.price + " coins§a."), false);
            }, () -> {
                // An offline owner is paid into the stored entry, which is loaded when they join
                JobConfig.PlayerEntry oe = JobConfig.getInstance().getPlayer(data.owner);
                // The stored entry's coins change in place, and forceSave then writes the config.
                if (oe != null) { oe.coins += data.price; JobConfig.getInstance().forceSave(); }
            });

        // A fresh stack of the lot size, built from the parsed item, is what the buyer receives.
        net.minecraft.class_1799 give = new net.minecraft.class_1799(data.item, data.amount);
        // When insertion reports failure, the stack is dropped at the buyer instead.
        if (!buyer.method_31548().method_7394(give)) {
            buyer.method_7328(give, false);
        }

        buyer.method_7353(net.minecraft.class_2561.method_43470(
            "§aBought §f" + data.amount + "x " + data.itemName + " §afor §6" + data.price + " coins§a."), false);

        // Refreshing after the sale switches the sign and displays to SOLD OUT when this purchase
        // took the last full lot.
        updateSignStock(world, signPos, inv, containerPos, data);
    }

    /**
     * The seller gets half the sign price, at least 1, paid by the owner. Checks for self-sale,
     * the container, the seller's count, container space and the owner's balance all run before
     * anything moves.
     */
    private static void handleSell(net.minecraft.class_3222 seller, net.minecraft.class_1937 world, net.minecraft.class_2338 signPos, ShopSignData data) {
        if (seller.method_5477().getString().equals(data.owner)) {
            seller.method_7353(net.minecraft.class_2561.method_43470("§cYou cannot sell to your own shop!"), false);
            return;
        }

        net.minecraft.class_1263 inv = findContainer(world, signPos);
        net.minecraft.class_2338 containerPos = getContainerPos(world, signPos);
        if (inv == null || containerPos == null) {
            seller.method_7353(net.minecraft.class_2561.method_43470("§cShop container not found!"), false);
            return;
        }

        // Counts the seller's whole inventory, so the lot may be spread over several stacks.
        int have = countPlayerInventory(seller, data.item);
        if (have < data.amount) {
            seller.method_7353(net.minecraft.class_2561.method_43470(
                "§cYou need §f" + data.amount + "x " + data.itemName + " §cto sell! You have §f" + have + "§c."), false);
            return;
        }

        // hasSpace counts empty slots and partial stacks of this item in both chest halves.
        if (!hasSpace(world, inv, containerPos, data.item, data.amount)) {
            seller.method_7353(net.minecraft.class_2561.method_43470("§cThe shop container is full!"), false);
            return;
        }

        // The owner pays the seller: from their data when online, else from their stored entry
        long sellPrice = Math.max(1, data.price / 2);
        // The sell price above halves the sign price with integer division and floors it at 1, so
        // 500 gives 250 and both 1 and 0 give 1. The owner is looked up online by exact name; the
        // stored entry is read only when nobody by that name is online.
        net.minecraft.class_3222 owner = world.method_8503().method_3760().method_14571().stream()
            .filter(p -> p.method_5477().getString().equals(data.owner)).findFirst().orElse(null);
        JobConfig.PlayerEntry offlineOwner = owner == null ? JobConfig.getInstance().getPlayer(data.owner) : null;
        // With the owner offline and no stored entry, the balance counts as 0. That is below any
        // sellPrice of at least 1, so the sale stops before offlineOwner is used.
        long ownerCoins = owner != null ? JobManager.getInstance().getData(owner).getTotalCoins() : offlineOwner != null ? offlineOwner.coins : 0;
        if (ownerCoins < sellPrice) {
            seller.method_7353(net.minecraft.class_2561.method_43470("§cThe shop owner cannot pay §6" + sellPrice + " coins§c!"), false);
            return;
        }

        // Items move only after every check has passed: first out of the seller's inventory, then
        // into the container.
        removeFromPlayerInventory(seller, data.item, data.amount);
        addToInventory(world, inv, containerPos, data.item, data.amount);

        // The seller is credited and saved before the owner is debited.
        JobData sd = JobManager.getInstance().getData(seller);
        sd.addCoins(sellPrice);
        JobConfig.getInstance().savePlayer(seller.method_5477().getString(), sd);
        // owner and offlineOwner were fixed above, so exactly one branch runs, and the else branch
        // always has a stored entry.
        if (owner != null) {
            JobData od = JobManager.getInstance().getData(owner);
            od.addCoins(-sellPrice);
            JobConfig.getInstance().savePlayer(data.owner, od);
        } else {
            offlineOwner.coins -= sellPrice;
            JobConfig.getInstance().forceSave();
        }

        seller.method_7353(net.minecraft.class_2561.method_43470(
            "§aSold §f" + data.amount + "x " + data.itemName + " §afor §6" + sellPrice + " coins§a."), false);

        if (owner != null) owner.method_7353(net.minecraft.class_2561.method_43470(
            "§a" + seller.method_5477().getString() + " sold §f" + data.amount + "x " + data.itemName + " §ato your shop."), false);

        // Refreshing after a sale can return a SOLD OUT sign to amount:price and bring back the
        // item display.
        updateSignStock(world, signPos, inv, containerPos, data);
    }

    /**
     * A sign counts as a shop whenever its first line contains the keyword; the other lines aren't
     * checked here.
     */
    private static boolean isShopSign(net.minecraft.class_1937 world, net.minecraft.class_2338 pos) {
        net.minecraft.class_2586 be = world.method_8321(pos);
        if (!(be instanceof net.minecraft.class_2625 sign)) return false;
        return sign.method_49853().method_49859(0, false).getString().contains("ESSX SHOP");
    }

    /**
     * Returns the trimmed fourth line, or null when no sign stands at pos. A blank line gives the
     * empty string.
     */
    public static String getOwner(net.minecraft.class_1937 world, net.minecraft.class_2338 pos) {
        net.minecraft.class_2586 be = world.method_8321(pos);
        if (!(be instanceof net.minecraft.class_2625 sign)) return null;
        return sign.method_49853().method_49859(3, false).getString().trim();
    }

    /**
     * Every failure returns null instead of throwing, and callers treat null as no usable shop.
     */
    private static ShopSignData parseSign(net.minecraft.class_1937 world, net.minecraft.class_2338 pos) {
        net.minecraft.class_2586 be = world.method_8321(pos);
        if (!(be instanceof net.minecraft.class_2625 sign)) return null;

        String line1 = sign.method_49853().method_49859(0, false).getString().trim();
        String line2 = sign.method_49853().method_49859(1, false).getString().trim();
        String line3 = sign.method_49853().method_49859(2, false).getString().trim();
        String line4 = sign.method_49853().method_49859(3, false).getString().trim();

        if (!line1.contains("ESSX SHOP")) return null;
        // The item and owner lines must both be non-blank.
        if (line2.isEmpty() || line4.isEmpty()) return null;

        String itemId = line2.toLowerCase().trim();
        if (!itemId.contains(":")) itemId = "minecraft:" + itemId;

        net.minecraft.class_1792 item;
        try {
            // An unparsable id throws and gives null; an id that resolves to the compared default
            // item is rejected as well.
            item = net.minecraft.class_7923.field_41178.method_63535(net.minecraft.class_2960.method_60654(itemId));
            if (item == net.minecraft.class_1802.field_8162) return null;
        } catch (Exception e) {
            return null;
        }

        // Line 3 should be "amount:price" — a sold out sign holds text instead, so the line it replaced is used
        String parseLine = line3.equalsIgnoreCase(SOLD_OUT) ? soldOutLines.getOrDefault(entityKey(world, pos), "") : line3;
        // '5:500' gives an amount of 5 and a price of 500. Parts after the second are ignored, and
        // '5' alone fails.
        String[] parts = parseLine.split(":");
        if (parts.length < 2) return null;

        int amount;
        long price;
        try {
            amount = Integer.parseInt(parts[0].trim());
            price = Long.parseLong(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        // A price of 0 is accepted; a zero or negative amount, or a negative price, is not.
        if (amount <= 0 || price < 0) return null;

        // itemName is the item's display name text, used in the chat messages.
        return new ShopSignData(item, item.method_63680().getString(), amount, price, line4);
    }

    /**
     * Rewrites the third line and the displays from the current stock. It does nothing unless pos
     * holds a sign and the world is a server world.
     */
    private static void updateSignStock(net.minecraft.class_1937 world, net.minecraft.class_2338 pos,
            net.minecraft.class_1263 inv, net.minecraft.class_2338 containerPos, ShopSignData data) {
        net.minecraft.class_2586 be = world.method_8321(pos);
        if (!(be instanceof net.minecraft.class_2625 sign)) return;
        if (!(world instanceof net.minecraft.class_3218 sw)) return;

        int stock = countAllStock(world, inv, containerPos, data.item, data.amount);
        if (stock <= 0) {
            // The amount:price text is stored before the line becomes SOLD OUT, because parseSign
            // and the tick scan need it to keep reading the sign. A sold-out '5:500' sign stores
            // '5:500' under the sign's key.
            soldOutLines.put(entityKey(sw, pos), data.amount + ":" + data.price);
            sign.method_49840(sign.method_49853().method_49857(2,
                net.minecraft.class_2561.method_43470(SOLD_OUT).method_27694(s ->
                    s.method_27703(net.minecraft.class_5251.method_27717(0xFF5555)).method_10982(true))), true);
            // Remove item display
            java.util.UUID u = itemDisplayEntities.remove(entityKey(sw, containerPos));
            // The tracked item display goes before the SOLD OUT text display spawns, so only one
            // of the two shows.
            if (u != null) { net.minecraft.class_1297 ie = sw.method_66347(u); if (ie != null) ie.method_31472(); }
            spawnSoldOut(sw, containerPos);
        } else {
            // Writing amount:price from data also restores a line that showed SOLD OUT.
            sign.method_49840(sign.method_49853().method_49857(2,
                net.minecraft.class_2561.method_43470(data.amount + ":" + data.price)), true);
            // Remove sold out, add item display
            removeSoldOut(sw, containerPos);
            // The display's rotation follows the sign's facing, with a fallback when the state
            // lacks the property.
            net.minecraft.class_2350 facing = net.minecraft.class_2350.field_11035;
            net.minecraft.class_2680 ss = world.method_8320(pos);
            if (ss.method_28498(net.minecraft.class_2741.field_12481))
                facing = ss.method_11654(net.minecraft.class_2741.field_12481);
            spawnItemDisplayFacing(sw, containerPos, data.item, facing);
        }
        // Marks the sign changed and reports a block update at pos, so the new text is stored and
        // passed on.
        sign.method_5431();
        sw.method_8413(pos, sw.method_8320(pos), sw.method_8320(pos), 3);
    }


    /**
     * Returns the owner of the shop that owns this container by checking the signs adjacent to it,
     * or to either half of a double chest; a shop sign with no owner yet is passed over
     */
    public static String getContainerShopOwner(net.minecraft.class_1937 world, net.minecraft.class_2338 containerPos) {
        // Starts with the given block and adds its partner half when isChestPartner finds one, so
        // signs on either half count.
        java.util.List<net.minecraft.class_2338> halves = new java.util.ArrayList<>(java.util.List.of(containerPos));
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062)
            if (isChestPartner(world, containerPos, d)) halves.add(containerPos.method_10093(d));
        for (net.minecraft.class_2338 half : halves) {
            // Five of the six neighbours of each half are checked. A shop sign in one of them
            // counts whether or not it is attached to this block.
            net.minecraft.class_2338[] neighbors = {
                half.method_10084(), half.method_10095(), half.method_10072(),
                half.method_10078(), half.method_10067()
            };
            for (net.minecraft.class_2338 n : neighbors) {
                if (!(world.method_8321(n) instanceof net.minecraft.class_2625 sign)) continue;
                String owner = getOwner(world, n);
                // getOwner can't be null here because a sign entity was just found. The first shop
                // sign with a non-blank owner wins, checking halves first and neighbours within
                // each half.
                if (sign.method_49853().method_49859(0, false).getString().contains("ESSX SHOP") && !owner.isEmpty())
                    return owner;
            }
        }
        return null;
    }

    /**
     * Spawn or replace the item display above the given container position.
     * The item hovers just above the chest top face.
     */
    public static void spawnItemDisplayFacing(net.minecraft.class_3218 world, net.minecraft.class_2338 containerPos,
            net.minecraft.class_1792 item, net.minecraft.class_2350 signFacing) {
        // Replaces any existing display instead of adding one. The tracked entity is killed, then
        // every item display in the box above, so untracked leftovers don't pile up.
        String key = entityKey(world, containerPos);

        // Kill tracked entity
        java.util.UUID old = itemDisplayEntities.remove(key);
        if (old != null) { net.minecraft.class_1297 oe = world.method_66347(old); if (oe != null) oe.method_31472(); }

        // Nuke ALL nearby item displays above this position
        world.method_18023(net.minecraft.class_1299.field_42456,
            new net.minecraft.class_238(
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.0, containerPos.method_10260() + 0.5,
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.75, containerPos.method_10260() + 0.5
            ).method_1014(0.3), e -> true).forEach(net.minecraft.class_1297::method_31472);

        // Spawn at exact midpoint above chest — y=1.35 gives ~0.35 clearance above block top
        net.minecraft.class_8113.class_8122 display =
            new net.minecraft.class_8113.class_8122(net.minecraft.class_1299.field_42456, world);
        // For a container at y 64, the clearing box spans ±0.3 around the block centre in x and z
        // and runs from y 64.7 to 66.05. That covers this display at 65.35 and the SOLD OUT
        // display at 65.75; spawnSoldOut and removeSoldOut use the same box.
        display.method_5814(
            containerPos.method_10263() + 0.5,
            containerPos.method_10264() + 1.35,
            containerPos.method_10260() + 0.5
        );

        // Shows a one-item stack of the shop item.
        display.method_48897(new net.minecraft.class_1799(item));
        display.method_48847(net.minecraft.class_8113.class_8114.field_42406);

        // Each of the four horizontal facings maps to a quarter-turn yaw; any other facing gets 0.
        float yaw = switch (signFacing) {
            case field_11043 -> 0f;
            case field_11035 -> 180f;
            case field_11034 -> 90f;
            case field_11039 -> 270f;
            default -> 0f;
        };
        display.method_36456(yaw);
        // Only the scale changes, shrinking the item to 0.7 on every axis with no offset or
        // rotation.
        display.method_48849(new net.minecraft.class_4590(
            new org.joml.Vector3f(0, 0, 0),
            new org.joml.Quaternionf(),
            new org.joml.Vector3f(0.7f, 0.7f, 0.7f),
            new org.joml.Quaternionf()
        ));
        world.method_8649(display);
        // The UUID is stored only after spawning, so later calls can find and kill this entity.
        itemDisplayEntities.put(key, display.method_5667());
    }

    /**
     * Does nothing when a SOLD OUT display is already tracked for this container, so repeated tick
     * passes don't stack them.
     */
    private static void spawnSoldOut(net.minecraft.class_3218 world, net.minecraft.class_2338 containerPos) {
        String key = entityKey(world, containerPos);
        if (soldOutEntities.containsKey(key)) return; // already tracked

        // Nuke any orphaned sold out display at this position
        world.method_18023(net.minecraft.class_1299.field_42457,
            new net.minecraft.class_238(
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.0, containerPos.method_10260() + 0.5,
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.75, containerPos.method_10260() + 0.5
            ).method_1014(0.3), e -> true).forEach(net.minecraft.class_1297::method_31472);

        // y=1.75: above the height used for the item display
        net.minecraft.class_8113.class_8123 display =
            new net.minecraft.class_8113.class_8123(
                net.minecraft.class_1299.field_42457, world);
        // Sits 1.75 above the container's base, 0.4 higher than the item display's 1.35.
        display.method_5814(
            containerPos.method_10263() + 0.5,
            containerPos.method_10264() + 1.75,
            containerPos.method_10260() + 0.5
        );
        // Bold text in the fixed colour given.
        display.method_48911(net.minecraft.class_2561.method_43470(SOLD_OUT)
            .method_27694(s -> s.method_27703(net.minecraft.class_5251.method_27717(0xFF3333)).method_10982(true)));
        display.method_48847(net.minecraft.class_8113.class_8114.field_42409);
        display.method_48910(0);
        world.method_8649(display);
        // Tracked under the container key, which spawnSoldOut and the tick scan check before
        // spawning again.
        soldOutEntities.put(key, display.method_5667());
    }

    private static void removeSoldOut(net.minecraft.class_3218 world, net.minecraft.class_2338 containerPos) {
        // Works even when nothing is tracked: it still clears SOLD OUT text displays in the box,
        // including any no longer recorded in the map.
        java.util.UUID uuid = soldOutEntities.remove(entityKey(world, containerPos));
        if (uuid != null) {
            net.minecraft.class_1297 e = world.method_66347(uuid);
            if (e != null) e.method_31472();
        }
        // Also nuke any untracked sold out displays nearby
        world.method_18023(net.minecraft.class_1299.field_42457,
            new net.minecraft.class_238(
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.0, containerPos.method_10260() + 0.5,
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.75, containerPos.method_10260() + 0.5
            ).method_1014(0.3), e -> true).forEach(net.minecraft.class_1297::method_31472);
    }

    /** Remove all displays at a container position — call when shop is destroyed */
    public static void removeAllDisplays(net.minecraft.class_3218 world, net.minecraft.class_2338 containerPos) {
        // Clears both kinds of display for the container: the SOLD OUT display through
        // removeSoldOut, then the tracked item display and any untracked ones in the same box.
        removeSoldOut(world, containerPos);
        java.util.UUID uuid = itemDisplayEntities.remove(entityKey(world, containerPos));
        if (uuid != null) { net.minecraft.class_1297 e = world.method_66347(uuid); if (e != null) e.method_31472(); }
        world.method_18023(net.minecraft.class_1299.field_42456,
            new net.minecraft.class_238(
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.0, containerPos.method_10260() + 0.5,
                containerPos.method_10263() + 0.5, containerPos.method_10264() + 1.75, containerPos.method_10260() + 0.5
            ).method_1014(0.3), e -> true).forEach(net.minecraft.class_1297::method_31472);
    }

    /** Counts how many lots of the given size the container and adjacent chest halves hold */
    private static int countAllStock(net.minecraft.class_1937 world, net.minecraft.class_1263 inv,
            net.minecraft.class_2338 invPos, net.minecraft.class_1792 item, int amount) {
        int count = 0;
        // Count in the main container
        for (int i = 0; i < inv.method_5439(); i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            // Counts every matching stack in the main inventory, whatever its size.
            if (s.method_31574(item)) count += s.method_7947();
        }
        // If main inv is part of a double chest, count partner too
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
            net.minecraft.class_2338 nb = invPos.method_10093(d);
            net.minecraft.class_2586 nbe = world.method_8321(nb);
            // A neighbour is added only when it holds a chest entity, isChestPartner confirms
            // invPos's state points toward it, and its block is a chest block.
            if (nbe instanceof net.minecraft.class_2595 partner && isChestPartner(world, invPos, d)) {
                if (world.method_8320(nb).method_26204() instanceof net.minecraft.class_2281) {
                    for (int i = 0; i < partner.method_5439(); i++) {
                        net.minecraft.class_1799 s = partner.method_5438(i);
                        if (s.method_31574(item)) count += s.method_7947();
                    }
                }
            }
        }
        // The amount check comes after counting, and the division floors: 12 items in lots of 5
        // give 2, and 4 items give 0.
        if (amount <= 0) return 0;
        return count / amount;
    }

    private static boolean removeFromInventory(net.minecraft.class_1937 world, net.minecraft.class_1263 inv,
            net.minecraft.class_2338 invPos, net.minecraft.class_1792 item, int amount) {
        // Takes from the main inventory slot by slot, then from the partner half. With 5 wanted, 3
        // in slot 0 and 4 in slot 1, it takes 3 and then 2, leaving 2 in slot 1.
        int rem = amount;
        for (int i = 0; i < inv.method_5439() && rem > 0; i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            if (s.method_31574(item)) {
                int take = Math.min(rem, s.method_7947());
                s.method_7934(take);
                rem -= take;
                // Emptied stacks are replaced with the empty stack constant.
                if (s.method_7960()) inv.method_5447(i, net.minecraft.class_1799.field_8037);
            }
        }
        // Only inventories that are block entities are marked changed.
        if (inv instanceof net.minecraft.class_2586 be) be.method_5431();
        // Also take from partner half if double chest
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
            // Once the main inventory has covered the whole amount, the partner half isn't
            // touched.
            if (rem <= 0) break;
            net.minecraft.class_2338 nb = invPos.method_10093(d);
            net.minecraft.class_2586 nbe = world.method_8321(nb);
            if (nbe instanceof net.minecraft.class_2595 partner && isChestPartner(world, invPos, d)
                    && world.method_8320(nb).method_26204() instanceof net.minecraft.class_2281) {
                for (int i = 0; i < partner.method_5439() && rem > 0; i++) {
                    net.minecraft.class_1799 s = partner.method_5438(i);
                    if (s.method_31574(item)) {
                        int take = Math.min(rem, s.method_7947());
                        s.method_7934(take);
                        rem -= take;
                        if (s.method_7960()) partner.method_5447(i, net.minecraft.class_1799.field_8037);
                    }
                }
                partner.method_5431();
            }
        }
        // True only when the full amount was taken.
        return rem == 0;
    }

    private static boolean hasSpace(net.minecraft.class_1937 world, net.minecraft.class_1263 inv,
            net.minecraft.class_2338 invPos, net.minecraft.class_1792 item, int amount) {
        // An empty slot counts as a full stack and a partial stack of this item counts as its gap.
        // With a max stack of 64, an empty slot adds 64 and a stack of 60 adds 4; other items add
        // nothing.
        int space = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            if (s.method_7960()) space += item.method_7882();
            else if (s.method_31574(item)) space += item.method_7882() - s.method_7947();
        }
        // Include partner half in space calculation
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
            net.minecraft.class_2338 nb = invPos.method_10093(d);
            net.minecraft.class_2586 nbe = world.method_8321(nb);
            if (nbe instanceof net.minecraft.class_2595 partner && isChestPartner(world, invPos, d)
                    && world.method_8320(nb).method_26204() instanceof net.minecraft.class_2281) {
                for (int i = 0; i < partner.method_5439(); i++) {
                    net.minecraft.class_1799 s = partner.method_5438(i);
                    if (s.method_7960()) space += item.method_7882();
                    else if (s.method_31574(item)) space += item.method_7882() - s.method_7947();
                }
            }
        }
        // The same slots addToInventory fills are counted here, so true means the whole amount can
        // be placed.
        return space >= amount;
    }

    private static boolean addToInventory(net.minecraft.class_1937 world, net.minecraft.class_1263 inv,
            net.minecraft.class_2338 invPos, net.minecraft.class_1792 item, int amount) {
        // Fills in slot order, putting new stacks of up to the max size into empty slots and
        // topping up partial stacks. Placing 70 of a 64-stack item into an empty slot followed by
        // a stack of 60 puts in 64, then 4, leaving 2 for the partner half.
        int rem = amount;
        for (int i = 0; i < inv.method_5439() && rem > 0; i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            if (s.method_7960()) {
                int add = Math.min(rem, item.method_7882());
                inv.method_5447(i, new net.minecraft.class_1799(item, add));
                rem -= add;
            } else if (s.method_31574(item) && s.method_7947() < item.method_7882()) {
                int add = Math.min(rem, item.method_7882() - s.method_7947());
                s.method_7933(add);
                rem -= add;
            }
        }
        if (inv instanceof net.minecraft.class_2586 be) be.method_5431();
        // Also fill the partner half if double chest, as counted by hasSpace
        for (net.minecraft.class_2350 d : net.minecraft.class_2350.class_2353.field_11062) {
            // The partner half is filled only when the main inventory couldn't take everything.
            if (rem <= 0) break;
            net.minecraft.class_2338 nb = invPos.method_10093(d);
            net.minecraft.class_2586 nbe = world.method_8321(nb);
            if (nbe instanceof net.minecraft.class_2595 partner && isChestPartner(world, invPos, d)
                    && world.method_8320(nb).method_26204() instanceof net.minecraft.class_2281) {
                for (int i = 0; i < partner.method_5439() && rem > 0; i++) {
                    net.minecraft.class_1799 s = partner.method_5438(i);
                    if (s.method_7960()) {
                        int add = Math.min(rem, item.method_7882());
                        partner.method_5447(i, new net.minecraft.class_1799(item, add));
                        rem -= add;
                    } else if (s.method_31574(item) && s.method_7947() < item.method_7882()) {
                        int add = Math.min(rem, item.method_7882() - s.method_7947());
                        s.method_7933(add);
                        rem -= add;
                    }
                }
                partner.method_5431();
            }
        }
        return rem == 0;
    }

    private static int countPlayerInventory(net.minecraft.class_1657 player, net.minecraft.class_1792 item) {
        // Sums matching stacks across every slot the player inventory reports through its size.
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            net.minecraft.class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(item)) count += s.method_7947();
        }
        return count;
    }

    private static void removeFromPlayerInventory(net.minecraft.class_1657 player, net.minecraft.class_1792 item, int amount) {
        // Has no result: handleSell calls it only after countPlayerInventory showed at least the
        // amount, so the loop ends with nothing left over.
        int rem = amount;
        for (int i = 0; i < player.method_31548().method_5439() && rem > 0; i++) {
            net.minecraft.class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(item)) {
                int take = Math.min(rem, s.method_7947());
                s.method_7934(take);
                rem -= take;
                if (s.method_7960()) player.method_31548().method_5447(i, net.minecraft.class_1799.field_8037);
            }
        }
    }

    /**
     * Values parsed from one sign. price is a long, and owner is the raw fourth line, compared by
     * exact name against players.
     */
    public static class ShopSignData {
        public final net.minecraft.class_1792 item;
        public final String itemName;
        public final int amount;
        public final long price;
        public final String owner;

        public ShopSignData(net.minecraft.class_1792 item, String itemName, int amount, long price, String owner) {
            this.item = item;
            this.itemName = itemName;
            this.amount = amount;
            this.price = price;
            this.owner = owner;
        }
    }
}
