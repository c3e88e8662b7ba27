// Stand-in for Minecraft 1.21.11 net.minecraft.class_4590 (AffineTransformation), written for running the mod here.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Translation, left rotation, scale, right rotation, kept as given. */
public final class class_4590 {
    private final Vector3f translation, scale;
    private final Quaternionf leftRotation, rightRotation;

    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = new Vector3f(translation);
        this.leftRotation = new Quaternionf(leftRotation);
        this.scale = new Vector3f(scale);
        this.rightRotation = new Quaternionf(rightRotation);
    }

    public Vector3f translation() { return new Vector3f(translation); }
    public Quaternionf leftRotation() { return new Quaternionf(leftRotation); }
    public Vector3f scale() { return new Vector3f(scale); }
    public Quaternionf rightRotation() { return new Quaternionf(rightRotation); }

    @Override public String toString() { return "scale " + scale.x + "," + scale.y + "," + scale.z; }
}
