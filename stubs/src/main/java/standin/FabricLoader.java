// Stand-in written for running the mod here (not part of the mod or of any host): plays Fabric Loader's
// part, reading every fabric.mod.json on the class path and calling its entrypoints.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class FabricLoader {
    private FabricLoader() {}

    /** key "main": ModInitializer.onInitialize; "client": ClientModInitializer.onInitializeClient. */
    public static void runEntrypoints(String key) {
        try {
            ClassLoader loader = FabricLoader.class.getClassLoader();
            for (URL url : java.util.Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject mod;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(r).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                    // An object entry's adapter field is ignored here and only its value is loaded
                    // as a class, so a Class::member reference fails in Class.forName, whereas
                    // Fabric Loader resolves both through language adapters.
                    String name = e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("value").getAsString();
                    Object entrypoint = Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                    if (key.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else if (key.equals("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
                    else throw new UnsupportedOperationException("stand-in: entrypoint kind " + key);
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not run the " + key + " entrypoints", e);
        }
    }
}
