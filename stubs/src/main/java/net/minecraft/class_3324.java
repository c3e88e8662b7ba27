// Stand-in for Minecraft 1.21.11 net.minecraft.class_3324 (PlayerManager), written for running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();

    /** A copy of the online players, in joining order. */
    public List<class_3222> method_14571() { return new ArrayList<>(players); }

    public boolean method_14569(Object configEntry) { return ops.contains(configEntry); }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.getNameString().equals(name)) return p;
        return null;
    }

    public int permissionLevel(class_3222 p) { return method_14569(p.method_72498()) ? 4 : 0; }

    public void op(String name) { ops.add(name); }
    public void add(class_3222 p) { players.add(p); }
    public void remove(class_3222 p) { players.remove(p); }

    /** Puts the respawned entity in the old one's place. */
    public void replace(class_3222 old, class_3222 respawned) { players.set(players.indexOf(old), respawned); }
}
