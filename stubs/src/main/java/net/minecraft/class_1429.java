// Stand-in for Minecraft 1.21.11 net.minecraft.class_1429 (AnimalEntity), written for running the mod here.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }
}
