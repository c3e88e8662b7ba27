// Stand-in for Minecraft 1.21.11 net.minecraft.class_2754 (EnumProperty), written for running the mod here.
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    public class_2754(String name, List<T> values) { super(name, values); }
}
