// Stand-in for Minecraft 1.21.11 net.minecraft.class_7924 (RegistryKeys), written for running the mod here.
package net.minecraft;

/**
 * Declares only seven registry keys, where Minecraft's class holds a key for every registry.
 */
public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_3195>> field_41246 = key("worldgen/structure");
    public static final class_5321<class_2378<class_1792>> ITEM = key("item");
    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = key("sound_event");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = key("mob_effect");
    public static final class_5321<class_2378<class_1842>> POTION = key("potion");
    public static final class_5321<class_2378<class_1959>> BIOME = key("worldgen/biome");

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.of(class_2960.method_60655("minecraft", path));
    }
}
