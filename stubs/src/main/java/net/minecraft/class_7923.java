// Stand-in for Minecraft 1.21.11 net.minecraft.class_7923 (Registries), written for running the mod here.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    private static final class_2960 AIR = class_2960.method_60655("minecraft", "air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM, AIR);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
    public static final class_7922<class_2248> BLOCKS = new class_7922<>(class_7924.BLOCK, AIR);
    public static final class_2378<class_1291> STATUS_EFFECTS = new class_2378<>(class_7924.STATUS_EFFECT);
    public static final class_2378<class_1842> POTIONS = new class_2378<>(class_7924.POTION);

    private static boolean loaded;

    /** Loads the tables that fill the registries (blocks, items, sounds, effects, potions) once. */
    static synchronized void bootstrap() {
        if (loaded) return;
        loaded = true;
        Object[] touch = { class_2246.field_10124, class_1802.field_8162, class_3417.field_14709, class_1294.field_5904, class_1842.WATER };
    }
}
