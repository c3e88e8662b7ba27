// Stand-in for DataFixerUpper com.mojang.serialization.Codec, written for running the mod here.
// Encodes straight to Gson JSON instead of going through DynamicOps/DataResult.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<T> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);

    /** Stand-in entry point. */
    JsonElement encodeJson(T value);

    /** Stand-in entry point. */
    T decodeJson(JsonElement json);

    default MapCodec<T> fieldOf(String name) { return new MapCodec<>(name, this); }

    /** Stand-in: a codec from an encoder and a decoder. */
    static <T> Codec<T> of(Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
        return new Codec<>() {
            @Override public JsonElement encodeJson(T value) { return encoder.apply(value); }
            @Override public T decodeJson(JsonElement json) { return decoder.apply(json); }
        };
    }
}
