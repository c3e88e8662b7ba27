// Stand-in for Minecraft 1.21.11 net.minecraft.class_6880 (RegistryEntry), written for running the mod here.
package net.minecraft;

import java.util.Optional;

/** A registered value with its key (made by class_2378.register). */
public final class class_6880<T> {
    private final T value;
    private final class_5321<T> key;

    public class_6880(T value, class_5321<T> key) { this.value = value; this.key = key; }

    public T comp_349() { return value; }
    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
}
