// Stand-in for Brigadier's CommandDispatcher: not Brigadier, see README.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
    }

    /** Host: whether the line's first word is a registered command. */
    public boolean knows(String input) {
        return commands.containsKey(input.split(" ", 2)[0]);
    }

    /** A command whose requirement the source fails is unknown to it. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input.split(" ", 2)[0]);
        if (command == null || !command.getRequirement().test(source) || command.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
