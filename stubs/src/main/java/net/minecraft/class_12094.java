// Stand-in for Minecraft 1.21.11 net.minecraft.class_12094 (PermissionLevel), written for running the mod here.
// The ordinal is the level: ALL 0, MODERATORS 1, GAMEMASTERS 2, ADMINS 3, OWNERS 4.
package net.minecraft;

public enum class_12094 {
    field_63196, field_63197, field_63198, field_63199, field_63200
}
