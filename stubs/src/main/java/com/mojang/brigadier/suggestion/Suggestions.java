// Stand-in for Brigadier com.mojang.brigadier.suggestion.Suggestions, written for running the mod here.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<String> texts;

    public Suggestions(List<String> texts) { this.texts = List.copyOf(texts); }

    /** Stand-in: the suggested words. */
    public List<String> texts() { return texts; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
