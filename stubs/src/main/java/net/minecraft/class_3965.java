// Stand-in for Minecraft 1.21.11 net.minecraft.class_3965 (BlockHitResult), written for running the mod here.
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;
    private final class_2350 side;

    public class_3965(class_2338 pos, class_2350 side) { this.pos = pos; this.side = side; }

    public class_2338 method_17777() { return pos; }
    public class_2350 method_17780() { return side; }
}
