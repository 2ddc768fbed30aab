// Stand-in for Minecraft's CommandManager (class_2170): not the game, see README.
// Vanilla commands such as reload or datapack are not rebuilt: the server prints the line it was asked to run.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
    public enum class_5364 { INTEGRATED }

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Host: the dispatcher the mod registers its commands in. */
    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        if (!dispatcher.knows(line)) {
            source.method_9211().log("server runs: /" + line);
            return;
        }
        try {
            dispatcher.execute(line, source);
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }
}
