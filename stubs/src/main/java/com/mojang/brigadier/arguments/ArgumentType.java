// Stand-in for Brigadier's ArgumentType: parses a value at cursor[0], advancing it.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String input, int[] cursor) throws CommandSyntaxException;
}
