// Stand-in for Minecraft 1.21.11 net.minecraft.class_1959 (Biome), written for running the mod here.
package net.minecraft;

/** A biome is only its id here; entries are made on first use of an id. */
public final class class_1959 {
    static final class_2378<class_1959> REGISTRY = new class_2378<>(class_7924.BIOME);

    private class_1959() {}

    /** The registry entry for a biome id (e.g. minecraft:plains), created the first time it is asked for. */
    public static synchronized class_6880<class_1959> entry(class_2960 id) {
        class_6880<class_1959> e = REGISTRY.entry(id);
        if (e == null) { REGISTRY.register(id, new class_1959()); e = REGISTRY.entry(id); }
        return e;
    }
}
