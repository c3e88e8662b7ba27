// Stand-in for Minecraft 1.21.11 net.minecraft.class_3417 (SoundEvents), written for running the mod here.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14709 = reg("entity.player.levelup");
    public static final class_3414 field_15195 = reg("ui.toast.challenge_complete");

    private static class_3414 reg(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_7923.field_41172.register(id, new class_3414(id));
    }
}
