// Stand-in for DataFixerUpper com.mojang.serialization.MapCodec (a named field of a record), written for
// running the mod here.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<T>(String name, Codec<T> codec) {
    public <O> RecordCodecBuilder<O, T> forGetter(Function<O, T> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
