// Stand-in for Minecraft 1.21.11 net.minecraft.class_2818 (WorldChunk), written for running the mod here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final Map<class_3195, class_3449> structureStarts = new LinkedHashMap<>();

    public Map<class_3195, class_3449> method_12016() { return structureStarts; }

    public void addStructureStart(class_3449 start) { structureStarts.put(start.structure(), start); }
}
