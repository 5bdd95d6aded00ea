// Stand-in for Brigadier's StringArgumentType: greedy string (rest of input).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    /**
     * Every instance reads the rest of the input and moves the cursor to its end; Brigadier also
     * has word() and string() kinds, which stop earlier.
     */
    public String parse(String in, int[] c) {
        return in.substring(c[0], c[0] = in.length());
    }
}
