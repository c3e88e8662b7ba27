// Stand-in for Minecraft 1.21.11 net.minecraft.class_2350 (Direction), written for running the mod here.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    DOWN("down", 0, -1, 0), UP("up", 0, 1, 0),
    field_11043("north", 0, 0, -1), field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

    private final String id;
    private final int dx, dy, dz;

    class_2350(String id, int dx, int dy, int dz) { this.id = id; this.dx = dx; this.dy = dy; this.dz = dz; }

    public int offsetX() { return dx; }
    public int offsetY() { return dy; }
    public int offsetZ() { return dz; }

    public class_2350 method_10153() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN;
            case field_11043 -> field_11035; case field_11035 -> field_11043;
            case field_11039 -> field_11034; case field_11034 -> field_11039;
        };
    }

    /** The direction named north, south, east, west, up or down; null for anything else. */
    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.id.equals(name)) return d;
        return null;
    }

    @Override public String toString() { return id; }

    /** Direction.Type: HORIZONTAL iterates north, east, south, west. */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override public Iterator<class_2350> iterator() {
            return List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039).iterator();
        }
    }
}
