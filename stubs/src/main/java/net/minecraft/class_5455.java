// Stand-in for Minecraft 1.21.11 net.minecraft.class_5455 (DynamicRegistryManager), written for running the mod here.
package net.minecraft;

/** The world's registries; here the structure registry (class_3195) plus the built-in ones. */
public class class_5455 {
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<?> r = key.equals(class_7924.field_41246) ? class_3195.REGISTRY
            : key.equals(class_7924.ITEM) ? class_7923.field_41178
            : key.equals(class_7924.BLOCK) ? class_7923.BLOCKS
            : key.equals(class_7924.BIOME) ? class_1959.REGISTRY
            : key.equals(class_7924.SOUND_EVENT) ? class_7923.field_41172
            : key.equals(class_7924.STATUS_EFFECT) ? class_7923.STATUS_EFFECTS
            : key.equals(class_7924.POTION) ? class_7923.POTIONS : null;
        if (r == null) throw new IllegalStateException("Missing registry: " + key.method_29177());
        return (class_2378<T>) r;
    }
}
