/*
 * Reads the admin shop list from a JSON config at startup and serves it read-only. init first
 * writes a default file with seven example entries if none exists, then load fills the in-memory
 * entry list and the enabled flag from it. The file may hold either a bare array of entries or an
 * object with "enabled" and "items" keys. Read and write errors are logged and never thrown, so
 * startup continues with whatever was loaded.
 */
package essx.job.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ShopManager {

    private static final ShopManager INSTANCE = new ShopManager();
    public static ShopManager getInstance() { return INSTANCE; }
    private ShopManager() {}

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File folder = new File("config/ESSX");
    private final File configFile = new File(folder, "Shop.json");

    private final List<ShopEntry> entries = new ArrayList<>();
    /**
     * Stays true when the file has no "enabled" key, when it is a bare array, or when loading
     * fails before the flag is read.
     */
    private boolean enabled = true;

    /**
     * createFiles runs first so that load finds a file on the first start.
     */
    public void init() {
        createFiles();
        load();
        JobsMod.LOGGER.info("[ESSX Shop] Loaded {} admin shop entries.", entries.size());
    }

    public boolean isEnabled() { return enabled; }

    /**
     * Callers get a read-only view of the list, so they cannot add or remove entries through it.
     */
    public List<ShopEntry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    /**
     * Returns null rather than throwing for an out-of-range index, e.g. -1 or entries.size().
     */
    public ShopEntry getEntry(int index) {
        if (index < 0 || index >= entries.size()) return null;
        return entries.get(index);
    }

    private void createFiles() {
        try {
            if (!folder.exists()) folder.mkdirs();
            if (!configFile.exists()) {
                configFile.createNewFile();
                try (FileWriter writer = new FileWriter(configFile)) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("enabled", true);
                    // Gson writes each ShopEntry's public fields by name, so every example becomes
                    // an object with "item", "amount" and "price" keys.
                    obj.add("items", gson.toJsonTree(List.of(
                            new ShopEntry("minecraft:diamond", 1, 120),
                            new ShopEntry("minecraft:emerald", 1, 80),
                            new ShopEntry("minecraft:iron_ingot", 16, 50),
                            new ShopEntry("minecraft:gold_ingot", 16, 80),
                            new ShopEntry("minecraft:coal", 64, 30),
                            new ShopEntry("minecraft:wheat", 64, 20),
                            new ShopEntry("minecraft:oak_log", 64, 15)
                    )));
                    writer.write(gson.toJson(obj));
                }
                JobsMod.LOGGER.info("[ESSX Shop] Created config/ESSX/Shop.json with example entries.");
            }
        } catch (Exception e) {
            // Only logged; load still runs and logs its own error if the file is missing.
            JobsMod.LOGGER.error("[ESSX Shop] Failed to create Shop.json: {}", e.getMessage(), e);
        }
    }

    private void load() {
        try (FileReader reader = new FileReader(configFile)) {
            JsonElement root = gson.fromJson(reader, JsonElement.class);
            // An empty file parses to null, which leaves no entries and enabled true.
            if (root == null) return;
            if (root.isJsonArray()) {
                // Bare array of entries
                Type type = new TypeToken<List<ShopEntry>>(){}.getType();
                List<ShopEntry> loaded = gson.fromJson(root, type);
                if (loaded != null) entries.addAll(loaded);
            } else if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                // A value that is an object or an array throws here and is caught below, so
                // "items" is then not read at all.
                if (obj.has("enabled")) enabled = obj.get("enabled").getAsBoolean();
                if (obj.has("items")) {
                    Type type = new TypeToken<List<ShopEntry>>(){}.getType();
                    // Keys missing from an item object leave that field at its Java default (null,
                    // 0).
                    List<ShopEntry> loaded = gson.fromJson(obj.get("items"), type);
                    if (loaded != null) entries.addAll(loaded);
                }
            }
        } catch (Exception e) {
            JobsMod.LOGGER.error("[ESSX Shop] Failed to load Shop.json: {}", e.getMessage(), e);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // ShopEntry
    // ─────────────────────────────────────────────────────────────

    public static class ShopEntry {
        /**
         * A namespaced id string, resolved through the registry on every toStack and displayName
         * call.
         */
        public String item;
        public int amount;
        public long price;

        public ShopEntry(String item, int amount, long price) {
            this.item = item;
            this.amount = amount;
            this.price = price;
        }

        /**
         * Amount is passed unchanged as the stack count, e.g. the default coal entry gives a stack
         * of 64.
         */
        public class_1799 toStack() {
            class_1792 itemType = class_7923.field_41178.method_63535(class_2960.method_60654(item));
            return new class_1799(itemType, amount);
        }

        public String displayName() {
            class_1792 itemType = class_7923.field_41178.method_63535(class_2960.method_60654(item));
            return itemType.method_63680().getString();
        }
    }
}
