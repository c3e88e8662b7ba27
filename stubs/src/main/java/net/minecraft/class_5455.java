// Stand-in for Minecraft 1.21.11 net.minecraft.class_5455 (DynamicRegistryManager), written for running the mod here.
package net.minecraft;

/** The world's registries; the mod asks only for the structure registry (class_3195). */
public class class_5455 {
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        if ((Object) key != class_7924.field_41246) throw new IllegalStateException("No registry " + key.method_29177() + " here");
        return (class_2378<T>) class_3195.REGISTRY;
    }
}
