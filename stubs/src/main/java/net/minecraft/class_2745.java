// Stand-in for Minecraft 1.21.11 net.minecraft.class_2745 (ChestType), written for running the mod here.
package net.minecraft;

public enum class_2745 {
    field_12569("single"), LEFT("left"), RIGHT("right");

    private final String id;

    class_2745(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
