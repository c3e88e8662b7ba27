// Stand-in for Minecraft 1.21.11 net.minecraft.class_1536 (FishingBobberEntity), written for running the mod here.
package net.minecraft;

public class class_1536 extends class_1297 {
    public class_1536(class_1657 owner, class_1937 world) {
        super(class_1299.FISHING_BOBBER, world);
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
    }
}
