// Stand-in for Minecraft 1.21.11 net.minecraft.class_1297 (Entity), written for running the mod here.
package net.minecraft;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_1297 implements AttachmentTarget {
    private final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    /**
     * Starts true here, while a new Minecraft entity starts off the ground.
     */
    private boolean onGround = true;
    private boolean sneaking;
    public float field_6017;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    @Override
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }

    public class_1299<?> getType() { return type; }
    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /**
     * Yaw is ignored here; Minecraft's Entity stores it.
     */
    public void method_36456(float yaw) { }

    public boolean method_24828() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public void method_31472() {
        if (world != null && world.removeEntity(this))
            standin.Out.line("[discard] " + type.id() + " at " + formatPos(x, y, z));
    }

    /** "x,y,z" with whole numbers plain and others to at most three decimals. */
    public static String formatPos(double x, double y, double z) {
        return num(x) + "," + num(y) + "," + num(z);
    }

    private static String num(double d) {
        if (d == Math.rint(d)) return Long.toString((long) d);
        return BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
