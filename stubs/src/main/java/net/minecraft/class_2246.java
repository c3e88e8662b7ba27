// Stand-in for Minecraft 1.21.11 net.minecraft.class_2246 (Blocks), written for running the mod here.
package net.minecraft;

/** The blocks the mod names and those the jobs need, registered in class_7923.BLOCKS by their ids. */
public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = reg("air");
    public static final class_2248 field_10340 = reg("stone");
    public static final class_2248 field_10445 = reg("cobblestone");
    public static final class_2248 field_27165 = reg("tuff");
    public static final class_2248 field_10508 = reg("diorite");
    public static final class_2248 field_10346 = reg("polished_diorite");
    public static final class_2248 field_23869 = reg("blackstone");
    public static final class_2248 field_28888 = reg("deepslate");
    public static final class_2248 field_29031 = reg("cobbled_deepslate");
    public static final class_2248 field_10474 = reg("granite");
    public static final class_2248 field_10289 = reg("polished_granite");
    public static final class_2248 field_10115 = reg("andesite");
    public static final class_2248 field_10093 = reg("polished_andesite");
    public static final class_2248 field_9979 = reg("sandstone");
    public static final class_2248 field_10344 = reg("red_sandstone");
    public static final class_2248 field_10515 = reg("netherrack");
    public static final class_2248 field_37568 = reg("sculk");
    public static final class_2248 field_37569 = reg("sculk_vein");
    public static final class_2248 field_27159 = reg("amethyst_block");
    public static final class_2248 field_10540 = reg("obsidian");
    public static final class_2248 field_22423 = reg("crying_obsidian");
    public static final class_2248 field_10418 = reg("coal_ore");
    public static final class_2248 field_29219 = reg("deepslate_coal_ore");
    public static final class_2248 field_10213 = reg("nether_quartz_ore");
    public static final class_2248 field_27120 = reg("copper_ore");
    public static final class_2248 field_29221 = reg("deepslate_copper_ore");
    public static final class_2248 field_10212 = reg("iron_ore");
    public static final class_2248 field_29027 = reg("deepslate_iron_ore");
    public static final class_2248 field_10090 = reg("lapis_ore");
    public static final class_2248 field_29028 = reg("deepslate_lapis_ore");
    public static final class_2248 field_10080 = reg("redstone_ore");
    public static final class_2248 field_29030 = reg("deepslate_redstone_ore");
    public static final class_2248 field_10571 = reg("gold_ore");
    public static final class_2248 field_29026 = reg("deepslate_gold_ore");
    public static final class_2248 field_23077 = reg("nether_gold_ore");
    /**
     * The spawner has no block entity here, unlike Minecraft's.
     */
    public static final class_2248 field_10260 = reg("spawner");
    public static final class_2248 field_10442 = reg("diamond_ore");
    public static final class_2248 field_29029 = reg("deepslate_diamond_ore");
    public static final class_2248 field_10013 = reg("emerald_ore");
    public static final class_2248 field_29220 = reg("deepslate_emerald_ore");
    public static final class_2248 field_33508 = reg("raw_iron_block");
    public static final class_2248 field_33510 = reg("raw_gold_block");
    public static final class_2248 field_22109 = reg("ancient_debris");
    /**
     * The logs and stems here have no axis property, unlike Minecraft's.
     */
    public static final class_2248 field_10431 = reg("oak_log");
    public static final class_2248 field_10511 = reg("birch_log");
    public static final class_2248 field_10037 = reg("spruce_log");
    public static final class_2248 field_10306 = reg("jungle_log");
    public static final class_2248 field_10533 = reg("acacia_log");
    public static final class_2248 field_10010 = reg("dark_oak_log");
    public static final class_2248 field_37545 = reg("mangrove_log");
    public static final class_2248 field_42729 = reg("cherry_log");
    public static final class_2248 field_22118 = reg("crimson_stem");
    public static final class_2248 field_22111 = reg("warped_stem");
    public static final class_2248 field_10566 = reg("dirt");
    public static final class_2248 field_10219 = reg("grass_block");
    public static final class_2248 field_10102 = reg("sand");
    public static final class_2248 field_10255 = reg("gravel");
    /**
     * Farmland has no moisture property here, unlike Minecraft's.
     */
    public static final class_2248 field_10362 = reg("farmland");
    /**
     * The enchanting table gets no block entity here, unlike Minecraft's.
     */
    public static final class_2248 field_10485 = reg("enchanting_table");
    public static final class_2248 field_46282 = reg("pumpkin");
    public static final class_2248 field_46283 = reg("melon");
    /**
     * The stems have no age property here, unlike Minecraft's.
     */
    public static final class_2248 field_46286 = reg("pumpkin_stem");
    public static final class_2248 field_46287 = reg("melon_stem");
    /**
     * Sugar cane, bamboo and cactus have no age property here, unlike Minecraft's.
     */
    public static final class_2248 field_10424 = reg("sugar_cane");
    public static final class_2248 field_10211 = reg("bamboo");
    public static final class_2248 field_10029 = reg("cactus");
    public static final class_2248 field_10293 = reg(new class_2302(id("wheat"), class_2741.AGE_7));
    public static final class_2248 field_10609 = reg(new class_2302(id("carrots"), class_2741.AGE_7));
    public static final class_2248 field_10247 = reg(new class_2302(id("potatoes"), class_2741.AGE_7));
    public static final class_2248 field_10341 = reg(new class_2302(id("beetroots"), class_2741.field_12497));
    public static final class_2248 field_9974 = reg(new class_2248(id("nether_wart"), class_2741.field_12497));
    /** "A block newer than these tables": its real id is unknown here, so it has a marked id of its own. */
    public static final class_2248 field_59752 = reg(new class_2248(class_2960.method_60655("standin", "block_newer_than_tables")));

    static {
        for (String s : "bricks oak_planks glass".split(" ")) reg(s);
        reg(new class_2281(id("chest")));
        reg(new class_2531(id("trapped_chest")));
        reg(new class_3708(id("barrel")));
        // This brewing stand has no has_bottle properties, unlike Minecraft's.
        reg(new class_2248(id("brewing_stand")) {
            @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2589(pos, state); }
        });
        // This standing sign has no rotation or waterlogged property, unlike Minecraft's.
        reg(new class_2248(id("oak_sign")) {
            @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2625(pos, state); }
        });
        // Only facing is modelled; Minecraft's wall sign also has a waterlogged property.
        reg(new class_2248(id("oak_wall_sign"), class_2741.field_12481) {
            @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2625(pos, state); }
        });
    }

    private static class_2960 id(String path) { return class_2960.method_60655("minecraft", path); }
    private static class_2248 reg(String path) { return reg(new class_2248(id(path))); }
    private static <B extends class_2248> B reg(B block) { return class_7923.BLOCKS.register(block.id(), block); }
}
