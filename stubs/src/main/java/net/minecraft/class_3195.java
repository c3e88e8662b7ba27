// Stand-in for Minecraft 1.21.11 net.minecraft.class_3195 (Structure), written for running the mod here.
package net.minecraft;

/** A structure type is only its id here; one instance per id, registered on first use. */
public final class class_3195 {
    static final class_2378<class_3195> REGISTRY = new class_2378<>(class_7924.field_41246);

    private class_3195() {}

    public static synchronized class_3195 of(class_2960 id) {
        class_3195 s = REGISTRY.method_63535(id);
        return s != null ? s : REGISTRY.register(id, new class_3195());
    }
}
