// Stand-in for Minecraft 1.21.11 net.minecraft.class_1294 (StatusEffects), written for running the mod here.
package net.minecraft;

/** The effects the mod names, plus a few harmful ones (poison, slowness, weakness, hunger) for the console; all in class_7923.STATUS_EFFECTS. */
public final class class_1294 {
    private class_1294() {}

    public static final class_6880<class_1291> field_5904 = reg("speed", true);
    public static final class_6880<class_1291> field_5917 = reg("haste", true);
    public static final class_6880<class_1291> field_5910 = reg("strength", true);
    public static final class_6880<class_1291> field_5924 = reg("regeneration", true);
    public static final class_6880<class_1291> field_5925 = reg("night_vision", true);
    public static final class_6880<class_1291> field_5898 = reg("absorption", true);
    public static final class_6880<class_1291> field_5922 = reg("saturation", true);
    public static final class_6880<class_1291> field_5926 = reg("luck", true);
    public static final class_6880<class_1291> field_5906 = reg("slow_falling", true);
    static {
        for (String harmful : new String[] {"poison", "slowness", "weakness", "hunger"}) reg(harmful, false);
    }

    private static class_6880<class_1291> reg(String path, boolean beneficial) {
        class_1291 e = class_7923.STATUS_EFFECTS.register(class_2960.method_60655("minecraft", path), new class_1291(beneficial));
        return class_7923.STATUS_EFFECTS.method_47983(e);
    }
}
