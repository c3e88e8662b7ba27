// Stand-in for Minecraft 1.21.11 net.minecraft.class_1282 (DamageSource), written for running the mod here.
package net.minecraft;

public class class_1282 {
    private final class_1297 attacker;

    /** A damage source caused by attacker (null for none). */
    public class_1282(class_1297 attacker) { this.attacker = attacker; }

    public class_1297 method_5529() { return attacker; }
}
