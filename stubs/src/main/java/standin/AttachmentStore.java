// Stand-in written for running the mod here (not part of the mod or of any host): saves and loads the
// persistent Fabric attachments of an entity as JSON {"<id>": encoded}, and copies them across death.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class AttachmentStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private AttachmentStore() {}

    public static void save(AttachmentTarget target, File file) {
        JsonObject out = new JsonObject();
        target.attachments().forEach((type, value) -> {
            if (type.isPersistent()) out.add(type.identifier().toString(), encode(type, value));
        });
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(out, w);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Does nothing when the file does not exist; ids not registered (or not persistent) are skipped. */
    public static void load(AttachmentTarget target, File file) {
        if (!file.exists()) return;
        JsonObject in;
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            in = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            AttachmentType<?> type = AttachmentRegistry.get(e.getKey());
            if (type != null && type.isPersistent())
                target.attachments().put(type, type.persistenceCodec().decodeJson(e.getValue()));
        }
    }

    public static void copyOnDeath(AttachmentTarget from, AttachmentTarget to) {
        from.attachments().forEach((type, value) -> {
            if (type.copyOnDeath()) to.attachments().put(type, value);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(AttachmentType<T> type, Object value) {
        return type.persistenceCodec().encodeJson((T) value);
    }
}
