// Stand-in for Minecraft 1.21.11 net.minecraft.class_1792 (Item), written for running the mod here.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;
    private final int maxCount, maxDamage;
    private final class_2248 block;

    /** block: the block this item places or plants (null for none); the first item made for a block becomes its asItem. */
    public class_1792(class_2960 id, int maxCount, int maxDamage, class_2248 block) {
        this.id = id; this.maxCount = maxCount; this.maxDamage = maxDamage; this.block = block;
        if (block != null) block.linkItem(this);
    }

    public class_2960 id() { return id; }
    public int method_7882() { return maxCount; }
    /** 0 for items that take no damage. */
    public int maxDamage() { return maxDamage; }
    public class_2248 placedBlock() { return block; }

    /** The English name made from the id: iron_ingot -> "Iron Ingot". */
    public class_2561 method_63680() {
        StringBuilder sb = new StringBuilder();
        for (String w : id.method_12832().split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return class_2561.method_43470(sb.toString());
    }

    @Override public String toString() { return id.toString(); }
}
