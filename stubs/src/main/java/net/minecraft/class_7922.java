// Stand-in for Minecraft 1.21.11 net.minecraft.class_7922 (DefaultedRegistry), written for running the mod here.
package net.minecraft;

/** A registry answering unknown ids with its default value (air for items and blocks). */
public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override public T method_63535(class_2960 id) {
        T v = super.method_63535(id);
        return v != null ? v : super.method_63535(defaultId);
    }

    @Override public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
