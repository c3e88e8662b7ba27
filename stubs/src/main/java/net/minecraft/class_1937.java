// Stand-in for Minecraft 1.21.11 net.minecraft.class_1937 (World), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = new class_5819();
    private final class_5455 registries = new class_5455();

    protected class_1937(MinecraftServer server, class_2960 id) {
        this.server = server;
        this.key = class_5321.of(id);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = states.get(pos);
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Sets the state; a new block gets its own block entity (or none), the same block keeps the one it has. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored, no neighbours are updated, and true comes back even when nothing
        // changed; Minecraft's setBlockState acts on the flags and can return false.
        class_2680 old = method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) states.remove(pos);
        else states.put(pos, state);
        if (old.method_26204() != state.method_26204() || !blockEntities.containsKey(pos)) {
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be == null) blockEntities.remove(pos);
            else blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * Empty here; Minecraft notifies the world's listeners of the change.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    /**
     * Always false here, as for a server world.
     */
    public boolean method_8608() { return false; }
    public MinecraftServer method_8503() { return server; }
    public class_5819 method_8409() { return random; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_5455 method_30349() { return registries; }

    /** Spawns an entity; display entities print "[spawn] id (item or text) at X,Y,Z". */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        if (entity instanceof class_8113 d)
            standin.Out.line("[spawn] " + entity.getType().id() + " (" + d.describeContent() + ") at "
                + class_1297.formatPos(entity.method_23317(), entity.method_23318(), entity.method_23321()));
        return true;
    }

    /** Takes an entity out of the world; false when it was not in it. */
    boolean removeEntity(class_1297 entity) { return entities.remove(entity); }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            T t = filter.downcast(e);
            if (t != null && box.contains(e.method_73189()) && predicate.test(t)) found.add(t);
        }
        return found;
    }
}
