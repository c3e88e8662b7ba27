// Stand-in for Minecraft 1.21.11 net.minecraft.class_3449 (StructureStart), written for running the mod here.
package net.minecraft;

/** A structure started in a chunk; one added here always has pieces. */
public final class class_3449 {
    private final class_3195 structure;

    public class_3449(class_3195 structure) { this.structure = structure; }

    public class_3195 structure() { return structure; }
    public boolean method_16657() { return true; }
}
