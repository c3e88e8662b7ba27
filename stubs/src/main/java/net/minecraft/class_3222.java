// Stand-in for Minecraft 1.21.11 net.minecraft.class_3222 (ServerPlayerEntity), written for running the mod here.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;

    /** A player with the offline-mode UUID of its name and a new network handler. */
    public class_3222(class_3218 world, String name) {
        super(class_1299.PLAYER, world, name);
        this.uuid = offlineUuid(name);
        this.field_13987 = new class_3244(this);
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_3218 method_51469() { return (class_3218) world; }

    /** The player's identity as the operator list knows it: the name. */
    public Object method_72498() { return getNameString(); }
}
