// Stand-in for Minecraft 1.21.11 net.minecraft.class_2378 (Registry), written for running the mod here.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values by id, in registration order. */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public <V extends T> V register(class_2960 id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.method_29177());
        class_6880<T> entry = new class_6880<>(value, class_5321.of(id));
        byId.put(id, entry);
        byValue.put(value, entry);
        return value;
    }

    /** The value with this id, or null. */
    public T method_63535(class_2960 id) {
        // An unknown id gives null in every registry here; Minecraft's item and block registries
        // are defaulted and give air.
        class_7923.bootstrap();
        class_6880<T> e = byId.get(id);
        return e == null ? null : e.comp_349();
    }

    /** The id of a registered value, or null. */
    public class_2960 method_10221(T value) {
        class_7923.bootstrap();
        class_6880<T> e = byValue.get(value);
        return e == null ? null : e.method_40230().get().method_29177();
    }

    public class_6880<T> method_47983(T value) {
        class_7923.bootstrap();
        class_6880<T> e = byValue.get(value);
        if (e == null) throw new IllegalStateException("Value not registered in " + key.method_29177() + ": " + value);
        return e;
    }

    /** The entry with this id, or null. */
    public class_6880<T> entry(class_2960 id) {
        class_7923.bootstrap();
        return byId.get(id);
    }

    public boolean containsId(class_2960 id) {
        class_7923.bootstrap();
        return byId.containsKey(id);
    }

    @Override public Iterator<T> iterator() {
        class_7923.bootstrap();
        return byId.values().stream().map(class_6880::comp_349).iterator();
    }
}
