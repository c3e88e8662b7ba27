// Stand-in for Minecraft 1.21.11 net.minecraft.class_304 (KeyBinding), written for running the mod here.
package net.minecraft;

public class class_304 {
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** wasPressed: consumes one counted press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Stand-in: counts one press of the bound key. */
    public void press() { presses++; }

    /** Stand-in: the bound key code (a GLFW key). */
    public int keyCode() { return code; }

    /** KeyBinding.Category. */
    public enum class_11900 { field_62556 }
}
