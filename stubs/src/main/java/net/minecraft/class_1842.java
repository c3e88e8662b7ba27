// Stand-in for Minecraft 1.21.11 net.minecraft.class_1842 (Potion), written for running the mod here.
package net.minecraft;

import java.util.List;

/** A potion type and its effects; water, awkward and swiftness are in class_7923.POTIONS. */
public final class class_1842 {
    private final List<class_1293> effects;

    public class_1842(List<class_1293> effects) { this.effects = List.copyOf(effects); }

    public List<class_1293> method_8049() { return effects; }

    public static final class_6880<class_1842> WATER = reg("water", List.of());
    public static final class_6880<class_1842> AWKWARD = reg("awkward", List.of());
    public static final class_6880<class_1842> SWIFTNESS = reg("swiftness", List.of(new class_1293(class_1294.field_5904, 3600, 0, false, true)));

    private static class_6880<class_1842> reg(String path, List<class_1293> effects) {
        return class_7923.POTIONS.method_47983(class_7923.POTIONS.register(class_2960.method_60655("minecraft", path), new class_1842(effects)));
    }
}
