// Stand-in for Brigadier's ArgumentBuilder: a command tree node and its parser.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Command<S> command;
    private Predicate<S> req = s -> true;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        var c = children.putIfAbsent(child.name, child);
        if (c != null) {
            child.children.values().forEach(c::then);
            if (child.command != null) c.command = child.command;
        }
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> req) {
        this.req = req;
        return (T) this;
    }

    /**
     * Parses and runs in one recursive pass; Brigadier splits this work between
     * CommandDispatcher's parse and execute.
     */
    public int run(String in, int p, S src, Map<String, Object> args) throws CommandSyntaxException {
        var err = new CommandSyntaxException("Unknown or incomplete command, see below for error");
        if (p >= in.length()) {
            if (command == null) throw err;
            return command.run(new CommandContext<>(src, args));
        }
        if (p > 0) p++;
        String w = in.substring(p).split(" ", -1)[0];
        var l = children.get(w);
        // If the matching literal's requirement fails, the argument siblings are tried next;
        // Brigadier would try none of them.
        if (l != null && l.type == null && l.req.test(src)) return l.run(in, p + w.length(), src, args);
        for (var c : children.values())
            if (c.type != null && c.req.test(src)) {
                int[] cur = {p};
                try {
                    args.put(c.name, c.type.parse(in, cur));
                    return c.run(in, cur[0], src, args);
                } catch (CommandSyntaxException x) {
                    if (cur[0] != p) throw x;
                    err = x;
                }
            }
        throw err;
    }
}
