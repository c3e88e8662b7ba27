// Stand-in for Minecraft 1.21.11 net.minecraft.class_1802 (Items), written for running the mod here.
package net.minecraft;

import java.util.Set;

/** The items the mod names, a few more the console uses, and an item for every block that has one; all in class_7923.field_41178. */
public final class class_1802 {
    private class_1802() {}

    /**
     * Only the items listed here and one plain item per stub block are registered, far fewer than
     * in Minecraft's item registry.
     */
    public static final class_1792 field_8162 = block(class_2246.field_10124);
    public static final class_1792 field_8317 = reg("wheat_seeds", 64, 0, class_2246.field_10293);
    public static final class_1792 field_8179 = reg("carrot", 64, 0, class_2246.field_10609);
    public static final class_1792 field_8567 = reg("potato", 64, 0, class_2246.field_10247);
    public static final class_1792 field_8309 = reg("beetroot_seeds", 64, 0, class_2246.field_10341);
    public static final class_1792 field_8657 = block(class_2246.field_10485);
    public static final class_1792 field_8740 = block(byId("brewing_stand"));
    public static final class_1792 field_20390 = block(byId("bricks"));
    public static final class_1792 field_8077 = item("barrier");
    public static final class_1792 field_8102 = reg("bow", 1, 384, null);
    public static final class_1792 field_8378 = reg("fishing_rod", 1, 64, null);
    public static final class_1792 field_8403 = reg("iron_pickaxe", 1, 250, null);
    public static final class_1792 field_8475 = reg("iron_axe", 1, 250, null);
    public static final class_1792 field_8845 = reg("golden_sword", 1, 32, null);
    public static final class_1792 field_8574 = reg("potion", 1, 0, null);
    public static final class_1792 field_8436 = reg("splash_potion", 1, 0, null);
    public static final class_1792 field_8150 = reg("lingering_potion", 1, 0, null);
    public static final class_1792 field_8360 = reg("written_book", 16, 0, null);
    public static final class_1792 field_8176 = item("cooked_beef");
    public static final class_1792 field_8251 = item("compass");
    public static final class_1792 field_8279 = item("apple");
    public static final class_1792 field_8397 = item("gold_nugget");
    public static final class_1792 field_8511 = item("rotten_flesh");
    public static final class_1792 field_8575 = item("player_head");
    public static final class_1792 field_8861 = item("wheat");
    public static final class_1792 field_8871 = item("gray_stained_glass_pane");
    public static final class_1792 field_17535 = item("oak_sapling");
    public static final class_1792 field_17536 = item("spruce_sapling");
    public static final class_1792 field_17537 = item("birch_sapling");
    public static final class_1792 field_17538 = item("jungle_sapling");
    public static final class_1792 field_17539 = item("acacia_sapling");
    public static final class_1792 field_17540 = item("dark_oak_sapling");
    public static final class_1792 field_37508 = item("mangrove_propagule");
    public static final class_1792 field_42688 = item("cherry_sapling");

    static {
        reg("pumpkin_seeds", 64, 0, class_2246.field_46286);
        reg("melon_seeds", 64, 0, class_2246.field_46287);
        byId("oak_wall_sign").linkItem(reg("oak_sign", 16, 0, byId("oak_sign")));
        reg("diamond_sword", 1, 1561, null);
        reg("diamond_pickaxe", 1, 1561, null);
        reg("iron_sword", 1, 250, null);
        for (String s : ("diamond emerald iron_ingot gold_ingot copper_ingot coal raw_iron raw_gold raw_copper redstone lapis_lazuli"
                + " quartz amethyst_shard beetroot glass_bottle blaze_powder book stick bone_meal bone string gunpowder arrow"
                + " feather leather beef porkchop cod salmon bread sugar").split(" ")) item(s);
        Set<class_2248> noItem = Set.of(class_2246.field_10293, class_2246.field_10609, class_2246.field_10247,
                class_2246.field_10341, class_2246.field_46286, class_2246.field_46287, byId("oak_wall_sign"));
        // Each block here that has no item yet and is not in noItem gets a 64-stack item with its
        // own id.
        for (class_2248 b : class_7923.BLOCKS)
            if (!noItem.contains(b) && !class_7923.field_41178.containsId(b.id())) block(b);
    }

    /**
     * An unknown path gives null here; Minecraft's block registry is defaulted and would give air.
     */
    private static class_2248 byId(String path) { return class_7923.BLOCKS.method_63535(class_2960.method_60655("minecraft", path)); }
    private static class_1792 item(String path) { return reg(path, 64, 0, null); }
    private static class_1792 block(class_2248 b) { return class_7923.field_41178.register(b.id(), new class_1792(b.id(), 64, 0, b)); }
    private static class_1792 reg(String path, int maxCount, int maxDamage, class_2248 block) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_7923.field_41178.register(id, new class_1792(id, maxCount, maxDamage, block));
    }
}
