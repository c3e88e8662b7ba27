package essx.job.manager;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_5251;
import net.minecraft.class_7923;

public class SignShopPlacementHandler {

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only a class_3222 player using the field_5808 hand in a world where method_8608 is
            // false goes on; every other use returns field_5811.
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2586 blockEntity = world.method_8321(pos);
            // A block without a class_2625 block entity is left to other handlers.
            if (!(blockEntity instanceof class_2625 sign)) return class_1269.field_5811;

            // Read the 4 lines
            String line1 = sign.method_49853().method_49859(0, false).getString().trim();
            String line2 = sign.method_49853().method_49859(1, false).getString().trim();
            String line3 = sign.method_49853().method_49859(2, false).getString().trim();
            String line4 = sign.method_49853().method_49859(3, false).getString().trim();

            // Check if this is a shop sign trying to be created
            if (!line1.equalsIgnoreCase("[ESSX SHOP]")) return class_1269.field_5811;

            // Don't touch already owned shops (line 4 has a player name filled)
            if (!line4.isEmpty()) return class_1269.field_5811;

            // Check if sign is next to a chest
            class_1263 chest = SignShopHandler.findContainer(world, pos);
            // A null result leaves the sign as written and returns field_5814 after the message.
            if (chest == null) {
                serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] No chest found next to this sign!"), false);
                return class_1269.field_5814;
            }

            // A container of another player's shop takes no shop sign of someone else
            String shopOwner = SignShopHandler.getContainerShopOwner(world, ((class_2586) chest).method_11016());
            // The stored owner is compared exactly with the player's name text; a container with
            // no owner or owned by this same player passes.
            if (shopOwner != null && !shopOwner.equals(serverPlayer.method_5477().getString())) {
                serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] This chest belongs to §f" + shopOwner + "§c's shop!"), false);
                return class_1269.field_5814;
            }

            // If line 2 is empty and chest has items, fill it with the first item
            if (line2.isEmpty()) {
                class_1792 found = null;
                for (int i = 0; i < chest.method_5439(); i++) {
                    if (!chest.method_5438(i).method_7960()) {
                        found = chest.method_5438(i).method_7909();
                        break;
                    }
                }
                // The partner search runs only when the first container held nothing at all.
                if (found == null) {
                    // Check double chest partner
                    for (class_2350 dir : class_2350.class_2353.field_11062) {
                        class_2338 chestPos = null;
                        // Only class_2595 and class_3719 containers give a position; for any other
                        // kind every direction is skipped.
                        if (chest instanceof class_2595 ce) chestPos = ce.method_11016();
                        else if (chest instanceof class_3719 be) chestPos = be.method_11016();
                        if (chestPos == null) continue;
                        class_2338 neighborPos = chestPos.method_10093(dir);
                        class_2586 neighborBe = world.method_8321(neighborPos);
                        // isChestPartner decides whether the neighbour in this direction joins the
                        // same chest; a neighbour with a different block entity type is ignored.
                        if (neighborBe instanceof class_2595 partner && SignShopHandler.isChestPartner(world, chestPos, dir)) {
                            class_2680 bs = world.method_8320(neighborPos);
                            // A neighbour counts only when it is the chest's other half and both its
                            // block entity and its block match. The first neighbour holding an item
                            // ends the search.
                            if (bs.method_26204() instanceof class_2281) {
                                for (int i = 0; i < partner.method_5439(); i++) {
                                    if (!partner.method_5438(i).method_7960()) {
                                        found = partner.method_5438(i).method_7909();
                                        break;
                                    }
                                }
                                if (found != null) break;
                            }
                        }
                    }
                }
                if (found == null) {
                    serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] Chest is empty! Add items first."), false);
                    return class_1269.field_5814;
                }
                // This value is read back below, where an id without ':' gets "minecraft:"
                // prefixed before the lookup, so only that namespace is left out.
                class_2960 foundId = class_7923.field_41178.method_10221(found);
                // For example, an item whose id is in the minecraft namespace writes just its
                // path, such as "oak_log", while "mymod:gem" keeps its namespace.
                line2 = foundId.method_12836().equals("minecraft") ? foundId.method_12832() : foundId.toString();
                // Update line 2 with item
                sign.method_49840(sign.method_49853().method_49857(1, class_2561.method_43470(line2)), true);
                sign.method_5431();
            }

            // Validate line 3
            String[] parts = line3.split(":");
            if (parts.length < 2) {
                serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] Line 3 must be §fAmount:Price §c(e.g. §f16:120§c)!"), false);
                return class_1269.field_5814;
            }
            try {
                // Non-numbers and values that overflow int or long throw. A zero or negative value
                // such as "0:50" or "16:-1" is sent down the same path. The parsed values are not
                // kept; only the check matters.
                int amount = Integer.parseInt(parts[0].trim());
                long price = Long.parseLong(parts[1].trim());
                if (amount <= 0 || price <= 0) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] Invalid amount or price in line 3!"), false);
                return class_1269.field_5814;
            }

            // Line 2 must name an item the game knows, as the shop looks it up
            String lookupId = line2.toLowerCase();
            // For example "Diamond" becomes "minecraft:diamond". An id that method_60654 rejects
            // throws and ends in the same message as one resolving to field_8162.
            if (!lookupId.contains(":")) lookupId = "minecraft:" + lookupId;
            try {
                if (class_7923.field_41178.method_63535(class_2960.method_60654(lookupId)) == class_1802.field_8162) throw new IllegalArgumentException();
            } catch (Exception e) {
                serverPlayer.method_7353(class_2561.method_43470("§c[ESSX Shop] Unknown item in line 2!"), false);
                return class_1269.field_5814;
            }

            // Write shop sign lines 1 and 4
            sign.method_49840(sign.method_49853()
                    .method_49857(0, class_2561.method_43470("[ESSX SHOP]")
                            .method_27694(s -> s.method_27703(class_5251.method_27717(0x5555FF)).method_10982(true)))
                    .method_49857(3, class_2561.method_43470(serverPlayer.method_5477().getString())), true);
            sign.method_5431();
            // The sign's current state is passed as both old and new state with flag 3 after its
            // text changes.
            world.method_8413(pos, world.method_8320(pos), world.method_8320(pos), 3);

            // Spawn item display at the chest
            if (world instanceof class_3218 serverWorld) {
                // The container lookup and id resolution are repeated here. Any exception is
                // swallowed, because the shop already exists by now and only its display would be
                // missing.
                class_1263 shopContainer = SignShopHandler.findContainer(world, pos);
                if (shopContainer != null) {
                    String itemId = line2.toLowerCase().trim();
                    if (!itemId.contains(":")) itemId = "minecraft:" + itemId;
                    try {
                        class_1792 shopItem = class_7923.field_41178.method_63535(class_2960.method_60654(itemId));
                        if (shopItem != class_1802.field_8162) {
                            class_2680 signState = world.method_8320(pos);
                            // field_11035 is used when the sign's state has no field_12481
                            // property.
                            class_2350 facing = class_2350.field_11035;
                            if (signState.method_28498(class_2741.field_12481)) {
                                facing = signState.method_11654(class_2741.field_12481);
                            }

                            class_2338 chestPos = null;
                            if (shopContainer instanceof class_2595 ce) chestPos = ce.method_11016();
                            else if (shopContainer instanceof class_3719 be) chestPos = be.method_11016();

                            // Only class_2595 and class_3719 containers get a display; other
                            // containers still become shops without one.
                            if (chestPos != null) {
                                SignShopHandler.spawnItemDisplayFacing(serverWorld, chestPos, shopItem, facing);
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }

            serverPlayer.method_7353(class_2561.method_43470("§a[ESSX Shop] Shop created! §7Left-click=sell, Right-click=buy."), false);
            // field_5812 is returned only after every check has passed and the sign has been
            // rewritten.
            return class_1269.field_5812;
        });
    }
}
