// Stand-in for Minecraft 1.21.11 net.minecraft.class_5321 (RegistryKey), written for running the mod here.
package net.minecraft;

/** The id of a value in its registry. */
public final class class_5321<T> {
    private final class_2960 value;

    private class_5321(class_2960 value) { this.value = value; }

    public static <T> class_5321<T> of(class_2960 value) { return new class_5321<>(value); }

    public class_2960 method_29177() { return value; }
}
