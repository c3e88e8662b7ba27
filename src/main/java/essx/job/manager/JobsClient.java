package essx.job.manager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Registers the key binding once at startup and polls it at the end of every client tick.
 */
public class JobsClient implements ClientModInitializer {

    private static class_304 jobMenuKey;

    @Override
    public void onInitializeClient() {
        // Register E key as a custom keybind
        jobMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.essx_jobs.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_E,
                class_304.class_11900.field_62556
        ));

        // On key press check if ALT is held - if so open /jobs menu
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A loop rather than a single check, so every true result of method_1436 in a tick is
            // handled. The continue keeps the loop running until that method returns false.
            while (jobMenuKey.method_1436()) {
                // field_1724 is checked for null because the command below is sent through it.
                if (client.field_1724 == null) continue;

                // Check if ALT is currently held
                long window = client.method_22683().method_4490();
                // ALT is read straight from GLFW, so pressing the bound key without either ALT key
                // does nothing here.
                boolean altHeld = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                        || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS;

                if (altHeld) {
                    // Send /jobs as a chat command
                    client.field_1724.field_3944.method_45730("jobs");
                }
            }
        });
    }
}
