// Stand-in for Brigadier's builders and nodes: a literal (no type) or an argument, with its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
    public final String name;
    public final Function<String, ?> type;
    public final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    public ToIntFunction<CommandContext<S>> command;
    public BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggests;

    public ArgumentBuilder(String name, Function<String, ?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        ArgumentBuilder<S> same = children.putIfAbsent(child.name, child);
        // A same-named child merges only its children; Brigadier's addChild also takes over the
        // later node's command.
        if (same != null) {
            child.children.values().forEach(same::then);
        }
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggests) {
        this.suggests = suggests;
        return this;
    }

    public ArgumentBuilder<S> child(String word, Map<String, Object> arguments) {
        ArgumentBuilder<S> literal = children.get(word);
        if (literal != null && literal.type == null) {
            return literal;
        }
        // Only the first argument child is tried, while Brigadier tries each child.
        for (ArgumentBuilder<S> child : children.values()) {
            if (child.type != null) {
                arguments.put(child.name, child.type.apply(word));
                return child;
            }
        }
        throw new IllegalArgumentException("Unknown or incomplete command at: " + word);
    }
}
