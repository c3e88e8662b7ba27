// Stand-in for Minecraft 1.21.11 net.minecraft.class_124 (Formatting), written for running the mod here.
package net.minecraft;

public enum class_124 {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE,
    OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    /** The formatting with this lower-case name (e.g. "dark_red"), or null. */
    public static class_124 method_533(String name) {
        if (name == null) return null;
        for (class_124 f : values()) if (f.name().equalsIgnoreCase(name)) return f;
        return null;
    }
}
