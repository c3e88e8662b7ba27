// Stand-in for Minecraft 1.21.11 net.minecraft.class_1799 (ItemStack), written for running the mod here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count, damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    /** A stack of a potion item holding a registered potion (water, awkward, swiftness; "minecraft:" optional). */
    public static class_1799 potion(class_1792 item, int count, String potionId) {
        class_6880<class_1842> entry = class_7923.POTIONS.entry(class_2960.method_60654(potionId));
        if (entry == null) throw new IllegalArgumentException("Unknown potion: " + potionId);
        class_1799 s = new class_1799(item, count);
        s.method_57379(class_9334.field_49651, class_1844.of(entry));
        return s;
    }

    public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public int method_7947() { return method_7960() ? 0 : count; }

    public void setCount(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int n) { setCount(count + n); }
    public void method_7934(int n) { setCount(count - n); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.damage = damage;
        c.components.putAll(components);
        return c;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 c = method_7972();
        c.count = count;
        return c;
    }

    /**
     * Unbreakable stacks still count as damageable here; Minecraft's check excludes them.
     */
    public boolean method_7963() { return item.maxDamage() > 0; }
    public int method_7919() { return damage; }
    public void method_7974(int damage) { if (this != field_8037) this.damage = Math.max(0, Math.min(damage, item.maxDamage())); }

    /** Sets a data component (null removes it); answers the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /**
     * Only components set on this stack are seen here, and damage lives in its own field.
     * Minecraft also answers with the item's default components and the damage component, so those
     * give null here.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }

    /** Same item, damage and data, so the two can share one slot. */
    public boolean canStackWith(class_1799 other) {
        return method_7909() == other.method_7909() && damage == other.damage && components.equals(other.components);
    }

    /** COUNTx id "custom name" | lore... (glint), then potion=ID, damage=D/MAX, book "title" by author, N pages when present. */
    public String describe() {
        StringBuilder sb = new StringBuilder().append(method_7947()).append("x ").append(method_7909().id());
        class_2561 name = method_58694(class_9334.field_49631);
        if (name != null) sb.append(" \"").append(name.getString()).append('"');
        class_9290 lore = method_58694(class_9334.field_49632);
        if (lore != null) for (class_2561 line : lore.lines()) sb.append(" | ").append(line.getString());
        if (Boolean.TRUE.equals(method_58694(class_9334.field_49641))) sb.append(" (glint)");
        class_1844 potion = method_58694(class_9334.field_49651);
        if (potion != null && potion.comp_2378().isPresent())
            sb.append(" potion=").append(potion.comp_2378().get().method_40230().map(k -> k.method_29177().toString()).orElse("?"));
        if (damage > 0) sb.append(" damage=").append(damage).append('/').append(item.maxDamage());
        class_9302 book = method_58694(class_9334.field_49606);
        if (book != null) sb.append(" book \"").append(book.title().raw()).append("\" by ").append(book.author()).append(", ").append(book.pages().size()).append(" pages");
        return sb.toString();
    }
}
