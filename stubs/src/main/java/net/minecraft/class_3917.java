// Stand-in for Minecraft 1.21.11 net.minecraft.class_3917 (ScreenHandlerType), written for running the mod here.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17326 = new class_3917<>(); // minecraft:generic_9x3
    public static final class_3917<class_1707> field_17327 = new class_3917<>(); // minecraft:generic_9x6
    public static final class_3917<class_3916> LECTERN = new class_3917<>(); // minecraft:lectern

    private class_3917() {}
}
