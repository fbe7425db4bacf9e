// Stand-in for Brigadier's IntegerArgumentType: an integer within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public class IntegerArgumentType {
    public static Function<String, Integer> integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static Function<String, Integer> integer(int min, int max) {
        return word -> {
            int value = Integer.parseInt(word);
            if (value < min || value > max) {
                // Bad input throws IllegalArgumentException, not Brigadier's
                // CommandSyntaxException.
                throw new IllegalArgumentException("Out of range: " + value);
            }
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }
}
