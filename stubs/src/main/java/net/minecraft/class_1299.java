// Stand-in for Minecraft 1.21.11 net.minecraft.class_1299 (EntityType), written for running the mod here.
package net.minecraft;

public final class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("minecraft:item_display", class_8113.class_8122.class);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("minecraft:text_display", class_8113.class_8123.class);
    public static final class_1299<class_3222> PLAYER = new class_1299<>("minecraft:player", class_3222.class);
    public static final class_1299<class_1536> FISHING_BOBBER = new class_1299<>("minecraft:fishing_bobber", class_1536.class);
    public static final class_1299<class_1588> ZOMBIE = new class_1299<>("minecraft:zombie", class_1588.class);
    public static final class_1299<class_1588> SKELETON = new class_1299<>("minecraft:skeleton", class_1588.class);
    public static final class_1299<class_1429> COW = new class_1299<>("minecraft:cow", class_1429.class);
    public static final class_1299<class_1429> PIG = new class_1299<>("minecraft:pig", class_1429.class);
    public static final class_1299<class_1309> BAT = new class_1299<>("minecraft:bat", class_1309.class);

    private final String id;
    private final Class<T> type;

    private class_1299(String id, Class<T> type) { this.id = id; this.type = type; }

    public String id() { return id; }

    @Override
    public T downcast(class_1297 e) {
        // The entity's Java class must also match here; Minecraft's EntityType checks only
        // getType().
        return e.getType() == this && type.isInstance(e) ? type.cast(e) : null;
    }
}
