// Stand-in for Minecraft 1.21.11 net.minecraft.class_1936 (WorldAccess), written for running the mod here.
package net.minecraft;

public interface class_1936 {
    class_2680 method_8320(class_2338 pos);
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
