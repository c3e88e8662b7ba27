// Stand-in for Fabric API net.fabricmc.fabric.api.attachment.v1.AttachmentType, written for running the mod here.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

import java.util.function.Supplier;

public final class AttachmentType<A> {
    private final class_2960 identifier;
    private final Supplier<A> initializer;
    private final Codec<A> persistenceCodec;
    private final boolean copyOnDeath;

    AttachmentType(class_2960 identifier, Supplier<A> initializer, Codec<A> persistenceCodec, boolean copyOnDeath) {
        this.identifier = identifier;
        this.initializer = initializer;
        this.persistenceCodec = persistenceCodec;
        this.copyOnDeath = copyOnDeath;
    }

    public class_2960 identifier() { return identifier; }
    /** null when the type has no initializer. */
    public Supplier<A> initializer() { return initializer; }
    /** null when the type is not persistent. */
    public Codec<A> persistenceCodec() { return persistenceCodec; }
    public boolean isPersistent() { return persistenceCodec != null; }
    public boolean copyOnDeath() { return copyOnDeath; }
}
