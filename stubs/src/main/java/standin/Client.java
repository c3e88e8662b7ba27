// Stand-in written for running the mod here (not part of the mod or of any host): Start 2, the stand-in
// client. It plays the Minecraft client's part for JobsClient: a real GLFW window on the X display, an
// integrated stand-in server in the same process, the `client` entrypoints, then 20 client ticks a second.
package standin;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1041;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.server.Main;
import org.lwjgl.glfw.GLFWErrorCallback;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.system.MemoryUtil.NULL;

public final class Client {
    /** The window title (xdotool finds the window by it). */
    public static final String TITLE = "ESSX Jobs stand-in client";

    private Client() {}

    public static void main(String[] args) throws InterruptedException {
        int seconds = 30;
        String name = "Player";
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--seconds" -> seconds = Integer.parseInt(args[++i]);
                case "--name" -> name = args[++i];
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (use --seconds N, --name NAME)");
            }
        }

        GLFWErrorCallback.createPrint(System.err).set();
        glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_X11); // the X display (Xvfb here), not Wayland
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start (is DISPLAY set to a running X server?)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API); // nothing is drawn; the window is there for its keys
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        long handle = glfwCreateWindow(640, 480, TITLE, NULL, NULL);
        if (handle == NULL) throw new IllegalStateException("GLFW could not open a window");
        // A key press counts once for every key binding on that key (read later by method_1436).
        glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
            if (action != GLFW_PRESS) return;
            for (class_304 binding : KeyBindingHelper.all()) {
                if (binding.keyCode() == key) binding.press();
            }
        });

        // The integrated server: main entrypoints, commands, SERVER_STARTED, then the local player joins.
        Main.boot();
        Main.line("join " + name);
        String player = name;
        class_310 client = new class_310(new class_1041(handle));
        client.field_1724 = new class_746(new class_634(command -> Main.line(player + " /" + command)));
        FabricLoader.runEntrypoints("client");

        glfwShowWindow(handle);
        glfwFocusWindow(handle);
        glfwPollEvents();
        Out.line("Client window ready: " + TITLE);

        long tick = 50_000_000L;
        long next = System.nanoTime();
        long end = next + seconds * 1_000_000_000L;
        while (System.nanoTime() < end && !glfwWindowShouldClose(handle)) {
            glfwPollEvents();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            Main.line("tick");
            next += tick;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }

        Main.shutdown(); // the local player leaves, as at a shutdown
        glfwDestroyWindow(handle);
        glfwTerminate();
        Out.line("Client closed");
    }
}
