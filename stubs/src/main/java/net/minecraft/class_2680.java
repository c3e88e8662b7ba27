// Stand-in for Minecraft 1.21.11 net.minecraft.class_2680 (BlockState), written for running the mod here.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** A block with values for its properties. Immutable; equal when block and values are equal. */
public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public class_2248 method_26204() { return block; }
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException(block + " has no property " + property);
        return property.values().get(property.values().indexOf(v));
    }

    public <T extends Comparable<T>> class_2680 with(class_2769<T> property, T value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property);
        if (!property.values().contains(value)) throw new IllegalArgumentException("Bad value " + value + " for " + property + " of " + block);
        // Each call builds a new state object here, unlike Minecraft, where with returns the one
        // shared state for those values from a table built in advance, so the same values there
        // always give the same instance.
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(property, value);
        return new class_2680(block, m);
    }

    /** With the property of this name set from text ("facing", "north"); throws when either is unknown here. */
    public class_2680 withParsed(String name, String text) {
        for (class_2769<?> p : values.keySet()) if (p.name().equals(name)) return withText(p, text);
        throw new IllegalArgumentException(block + " has no property " + name);
    }

    private <T extends Comparable<T>> class_2680 withText(class_2769<T> p, String text) {
        return with(p, p.parse(text).orElseThrow(() -> new IllegalArgumentException("Bad value " + text + " for " + p + " of " + block)));
    }

    /** e.g. minecraft:wheat[age=3] */
    @Override public String toString() {
        return block.id() + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
