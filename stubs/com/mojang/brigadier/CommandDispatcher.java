// Stand-in for Brigadier's CommandDispatcher: one merged command tree, run and completed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    /**
     * Quoted words here take no escapes, unlike Brigadier's reader.
     */
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|\\S+");
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input, arguments);
        if (node.command == null) {
            // This throws IllegalArgumentException, where Brigadier throws CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    public List<String> complete(String input, S source) {
        int cut = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input.substring(0, cut), arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(cut));
        for (ArgumentBuilder<S> child : node.children.values()) {
            if (child.type == null && child.name.startsWith(builder.getRemaining())) {
                builder.suggest(child.name);
            } else if (child.suggests != null) {
                child.suggests.apply(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.suggestions();
    }

    private ArgumentBuilder<S> walk(String input, Map<String, Object> arguments) {
        ArgumentBuilder<S> node = root;
        for (Matcher word = WORD.matcher(input); word.find(); ) {
            node = node.child(word.group(), arguments);
        }
        return node;
    }
}
