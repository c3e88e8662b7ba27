// Stand-in for Minecraft 1.21.11 net.minecraft.class_3244 (ServerPlayNetworkHandler), written for running the mod here.
package net.minecraft;

public class class_3244 {
    /** The connected player; a respawn puts the new player entity here. */
    public class_3222 field_14140;

    public class_3244(class_3222 player) { this.field_14140 = player; }

    public void method_14364(class_2596<?> packet) {
        if (!(packet instanceof class_2767 sound))
            throw new UnsupportedOperationException("stand-in: only sound packets are sent here");
        standin.Out.line("[sound " + field_14140.getNameString() + "] " + sound.describe());
    }
}
