// Stand-in for DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder, written for running the
// mod here. A record encodes as a JSON object with one member per field. Only the arity the mod uses (4).
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(JsonObject object, O value) {
        object.add(field.name(), field.codec().encodeJson(getter.apply(value)));
    }

    private F read(JsonObject object) {
        JsonElement element = object.get(field.name());
        // A missing key throws here, while the real codec reports it as an error result instead of
        // throwing.
        if (element == null) throw new IllegalStateException("No key " + field.name() + " in " + object);
        return field.codec().decodeJson(element);
    }

    public static final class Instance<O> {
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                     RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return Codec.of(value -> {
                JsonObject object = new JsonObject();
                a.write(object, value);
                b.write(object, value);
                c.write(object, value);
                d.write(object, value);
                return object;
            }, json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(a.read(object), b.read(object), c.read(object), d.read(object));
            });
        }
    }

    /** Stand-in for com.mojang.datafixers.util.Function4. */
    @FunctionalInterface
    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }
}
