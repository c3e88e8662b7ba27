// Stand-in for Minecraft 1.21.11 net.minecraft.class_1309 (LivingEntity), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    // Keyed by the effect itself, so any entry pointing at the same effect finds it.
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579().comp_349(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect.comp_349()) != null;
    }

    public Collection<class_1293> method_6026() { return effects.values(); }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect.comp_349()); }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect.comp_349()); }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : class_1799.field_8037;
    }

    /** Main-hand stack; mobs here hold nothing. */
    public class_1799 method_6047() { return class_1799.field_8037; }

    /** One tick of effect time: each duration drops by one and an effect at its end is removed. */
    public void tickEffects() {
        for (class_1293 e : new ArrayList<>(effects.values())) {
            class_1291 key = e.method_5579().comp_349();
            if (e.method_5584() <= 1) effects.remove(key);
            else effects.put(key, new class_1293(e.method_5579(), e.method_5584() - 1, e.method_5578(), e.method_5591(), e.method_5581()));
        }
    }
}
