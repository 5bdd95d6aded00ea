// Stand-in for Brigadier's IntegerArgumentType: bounded integer.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    public Integer parse(String in, int[] c) throws CommandSyntaxException {
        // Takes the whole text up to the next space, where Brigadier's reader stops after the
        // number characters.
        String s = in.substring(c[0]).split(" ", -1)[0];
        int v;
        try {
            v = Integer.parseInt(s);
        } catch (NumberFormatException x) {
            throw new CommandSyntaxException("Expected integer");
        }
        if (v < min || v > max)
            throw new CommandSyntaxException("Integer must not be " + (v < min ? "less than " + min : "more than " + max) + ", found " + v);
        c[0] += s.length();
        return v;
    }
}
