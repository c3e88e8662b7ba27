// Stand-in for Fabric API net.fabricmc.fabric.api.attachment.v1.AttachmentTarget, written for running the mod here.
// Implemented by the stand-in entity (net.minecraft.class_1297).
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

public interface AttachmentTarget {
    /** Stand-in: the attached values by type (mutable). */
    Map<AttachmentType<?>, Object> attachments();

    @SuppressWarnings("unchecked")
    default <T> T getAttachedOrCreate(AttachmentType<T> type) {
        return (T) attachments().computeIfAbsent(type, t -> {
            if (type.initializer() == null) throw new IllegalStateException("No initializer for " + type.identifier());
            return type.initializer().get();
        });
    }
}
