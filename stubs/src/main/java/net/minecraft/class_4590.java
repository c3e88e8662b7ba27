// Stand-in for Minecraft 1.21.11 net.minecraft.class_4590 (AffineTransformation), written for running the mod here.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Translation, left rotation, scale, right rotation; nothing here reads them back. */
public final class class_4590 {
    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) { }
}
