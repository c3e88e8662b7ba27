// Stand-in for Minecraft 1.21.11 net.minecraft.class_9262 (RawFilteredPair), written for running the mod here.
package net.minecraft;

import java.util.Optional;

/** A player-written value and, when a filter changed it, the filtered form. */
public record class_9262<T>(T raw, Optional<T> filtered) {
    public static <T> class_9262<T> method_57137(T raw) { return new class_9262<>(raw, Optional.empty()); }
}
