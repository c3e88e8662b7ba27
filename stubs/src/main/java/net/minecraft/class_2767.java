// Stand-in for Minecraft 1.21.11 net.minecraft.class_2767 (PlaySoundS2CPacket), written for running the mod here.
package net.minecraft;

public final class class_2767 implements class_2596<Object> {
    private final class_6880<class_3414> sound;

    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
    }

    /** The sound id, e.g. minecraft:entity.player.levelup. */
    @Override public String describe() { return sound.comp_349().id().toString(); }
}
