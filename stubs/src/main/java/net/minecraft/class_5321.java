// Stand-in for Minecraft 1.21.11 net.minecraft.class_5321 (RegistryKey), written for running the mod here.
package net.minecraft;

/** The id of a value together with the id of the registry it belongs to. */
public final class class_5321<T> {
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    public static <T> class_5321<T> of(class_2960 registry, class_2960 value) { return new class_5321<>(registry, value); }

    public class_2960 method_29177() { return value; }
    public class_2960 registry() { return registry; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
}
