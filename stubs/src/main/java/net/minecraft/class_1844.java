// Stand-in for Minecraft 1.21.11 net.minecraft.class_1844 (PotionContentsComponent), written for running the mod here.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** comp_2378: the potion, comp_2380: custom effects. */
public record class_1844(Optional<class_6880<class_1842>> comp_2378, List<class_1293> comp_2380) {
    public class_1844 {
        comp_2380 = List.copyOf(comp_2380);
    }

    public static class_1844 of(class_6880<class_1842> potion) { return new class_1844(Optional.of(potion), List.of()); }
}
