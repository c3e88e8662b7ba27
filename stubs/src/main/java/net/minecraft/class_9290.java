// Stand-in for Minecraft 1.21.11 net.minecraft.class_9290 (LoreComponent), written for running the mod here.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
    public class_9290 {
        lines = List.copyOf(lines);
    }
}
