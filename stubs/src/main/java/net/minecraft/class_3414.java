// Stand-in for Minecraft 1.21.11 net.minecraft.class_3414 (SoundEvent), written for running the mod here.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) { this.id = id; }

    public class_2960 id() { return id; }
}
