// Stand-in for Minecraft 1.21.11 net.minecraft.class_9334 (DataComponentTypes), written for running the mod here.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_2561> field_49631 = new class_9331<>(); // minecraft:custom_name
    public static final class_9331<class_9290> field_49632 = new class_9331<>(); // minecraft:lore
    public static final class_9331<Boolean> field_49641 = new class_9331<>(); // minecraft:enchantment_glint_override
    public static final class_9331<class_9302> field_49606 = new class_9331<>(); // minecraft:written_book_content
    public static final class_9331<class_1844> field_49651 = new class_9331<>(); // minecraft:potion_contents
}
