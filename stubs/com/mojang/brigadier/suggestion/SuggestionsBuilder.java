// Stand-in for Brigadier's SuggestionsBuilder: what was typed of the last word, and the suggestions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, List<String> suggestions) {
    public SuggestionsBuilder(String remaining) {
        this(remaining, new ArrayList<>());
    }

    public void suggest(String text) {
        suggestions.add(text);
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(suggestions);
    }
}
