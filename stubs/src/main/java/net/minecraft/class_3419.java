// Stand-in for Minecraft 1.21.11 net.minecraft.class_3419 (SoundCategory), written for running the mod here.
package net.minecraft;

public enum class_3419 {
    field_15250
}
