// Stand-in for Minecraft 1.21.11 net.minecraft.class_2302 (CropBlock), written for running the mod here.
package net.minecraft;

/** A crop with an age property; fully grown at its highest age. */
public class class_2302 extends class_2248 {
    private final class_2769<Integer> age;

    public class_2302(class_2960 id, class_2769<Integer> age) { super(id, age); this.age = age; }

    public int maxAge() { return age.values().get(age.values().size() - 1); }

    /** Fully grown. */
    public boolean method_9825(class_2680 state) { return state.method_11654(age) >= maxAge(); }

    /** Can still grow: not fully grown. */
    public boolean method_9651(class_1936 world, class_2338 pos, class_2680 state) { return state.method_11654(age) < maxAge(); }

    /** Grows one age step and sets the new state in the world. */
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        world.method_8652(pos, state.with(age, Math.min(maxAge(), state.method_11654(age) + 1)), 2);
    }
}
