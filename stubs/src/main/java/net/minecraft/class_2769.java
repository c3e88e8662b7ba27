// Stand-in for Minecraft 1.21.11 net.minecraft.class_2769 (Property), written for running the mod here.
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

/** A block state property: a name and its allowed values (the first is the default). */
public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public class_2769(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public static class_2769<Integer> ofInts(String name, int min, int max) {
        return new class_2769<>(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public String name() { return name; }
    public List<T> values() { return values; }

    /** The value written as text (e.g. "north", "3"), if allowed. */
    public Optional<T> parse(String text) { return values.stream().filter(v -> v.toString().equals(text)).findFirst(); }

    @Override public String toString() { return name; }
}
