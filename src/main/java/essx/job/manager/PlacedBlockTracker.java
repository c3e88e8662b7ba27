/*
 * Keeps an in-memory, thread-safe set of block positions keyed by dimension and coordinates, so
 * callers can record a position, drop it again, and later ask whether it is still recorded.
 */
package essx.job.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

/**
 * Tracks which blocks have been placed by players.
 */
public class PlacedBlockTracker {

    private static final PlacedBlockTracker INSTANCE = new PlacedBlockTracker();
    public static PlacedBlockTracker getInstance() { return INSTANCE; }
    private PlacedBlockTracker() {}

    // Key format: "dimension:x,y,z"
    private final Set<String> placedBlocks = ConcurrentHashMap.newKeySet();

    public void trackPlaced(class_1937 world, class_2338 pos) {
        placedBlocks.add(key(world, pos));
    }

    public void untrack(class_1937 world, class_2338 pos) {
        placedBlocks.remove(key(world, pos));
    }

    public boolean wasPlacedByPlayer(class_1937 world, class_2338 pos) {
        return placedBlocks.contains(key(world, pos));
    }

    /**
     * Joins the world's dimension id with x, y and z, e.g. "<dimension id>:10,64,-3", so equal
     * coordinates in different dimensions stay separate.
     */
    private String key(class_1937 world, class_2338 pos) {
        return world.method_27983().method_29177() + ":" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
    }
}
