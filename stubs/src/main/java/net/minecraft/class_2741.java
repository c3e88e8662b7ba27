// Stand-in for Minecraft 1.21.11 net.minecraft.class_2741 (Properties), written for running the mod here.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    private class_2741() {}

    public static final class_2754<class_2350> field_12481 = new class_2754<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    /** Facing in all six directions (barrels). */
    public static final class_2754<class_2350> FACING = new class_2754<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039, class_2350.UP, class_2350.DOWN));
    /** Chest halves: single, or the left or right half of a double chest. */
    public static final class_2754<class_2745> field_12506 = new class_2754<>("type", List.of(class_2745.values()));
    public static final class_2769<Integer> field_12497 = class_2769.ofInts("age", 0, 3);
    public static final class_2769<Integer> AGE_7 = class_2769.ofInts("age", 0, 7);
}
