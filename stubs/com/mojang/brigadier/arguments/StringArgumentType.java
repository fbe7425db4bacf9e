// Stand-in for Brigadier's StringArgumentType: a string that may be "quoted".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public class StringArgumentType {
    public static Function<String, String> string() {
        return word -> word.matches("\".*\"") ? word.substring(1, word.length() - 1) : word;
    }

    public static String getString(CommandContext<?> context, String name) {
        return (String) context.arguments().get(name);
    }
}
