// Stand-in for Minecraft 1.21.11 net.minecraft.class_1293 (StatusEffectInstance), written for running the mod here.
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration, amplifier;
    private final boolean ambient, showParticles;

    /**
     * showIcon is dropped here, while Minecraft stores it as its own flag.
     */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles;
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_6880<class_1291> method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return showParticles; }

    /** "minecraft:speed 120 ticks amplifier 0" (the tail of an [effect NAME] line). */
    public String describe() { return effect.comp_349().id() + " " + duration + " ticks amplifier " + amplifier; }
}
