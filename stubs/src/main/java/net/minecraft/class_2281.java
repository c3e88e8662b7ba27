// Stand-in for Minecraft 1.21.11 net.minecraft.class_2281 (ChestBlock), written for running the mod here.
package net.minecraft;

/** A chest facing a horizontal direction, single or one half of a double chest; its block entity is a 27-slot class_2595. */
public class class_2281 extends class_2248 {
    public class_2281(class_2960 id) { super(id, class_2741.field_12481, class_2741.field_12506); }

    /** The side of the other half of a double chest: the facing turned clockwise for a left half, anticlockwise otherwise. */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 f = state.method_11654(class_2741.field_12481);
        class_2350 clockwise = switch (f) {
            case field_11043 -> class_2350.field_11034; case field_11034 -> class_2350.field_11035;
            case field_11035 -> class_2350.field_11039; default -> class_2350.field_11043;
        };
        return state.method_11654(class_2741.field_12506) == class_2745.LEFT ? clockwise : clockwise.method_10153();
    }

    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}
