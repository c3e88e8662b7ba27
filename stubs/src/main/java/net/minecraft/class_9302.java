// Stand-in for Minecraft 1.21.11 net.minecraft.class_9302 (WrittenBookContentComponent), written for running the mod here.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> title, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
    public class_9302 {
        pages = List.copyOf(pages);
    }
}
