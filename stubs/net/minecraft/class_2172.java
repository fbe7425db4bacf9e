// Stand-in for Minecraft's command source (class_2172) and its suggestion helper.
package net.minecraft;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    static CompletableFuture<List<String>> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        for (String candidate : candidates) {
            // This is a case-sensitive prefix match, while Minecraft's version ignores case.
            if (candidate.startsWith(builder.getRemaining())) {
                builder.suggest(candidate);
            }
        }
        return builder.buildFuture();
    }
}
