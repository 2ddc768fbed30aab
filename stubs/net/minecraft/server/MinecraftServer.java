// Stand-in for Minecraft's MinecraftServer: not the game, see README. One world folder, started and stopped by the host.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_5218;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class MinecraftServer {
    private final Path world;
    private final class_2170 commandManager = new class_2170();
    /** Host: what the server printed and the chat lines it sent, in order, until the host takes them. */
    private final List<String> output = new ArrayList<>();

    public MinecraftServer(Path world) {
        this.world = world;
    }

    /** Host: registers the commands, loads the world and fires SERVER_STARTED. */
    public void start() {
        class_7157 registryAccess = new class_7157() { };
        CommandRegistrationCallback.EVENT.listeners().forEach(callback ->
                callback.register(commandManager.getDispatcher(), registryAccess, class_2170.class_5364.INTEGRATED));
        method_3735();
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.accept(this));
    }

    /** Host: fires SERVER_STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(listener -> listener.accept(this));
    }

    public void method_3735() {
        try {
            Files.createDirectories(method_27050(class_5218.field_24186));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path method_27050(class_5218 path) {
        return world.resolve(path.relativePath);
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4);
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2378<class_1792> method_30611() {
        return class_7923.field_41178;
    }

    /** Host: adds a line to the output. */
    public void log(String line) {
        output.add(line);
    }

    /** Host: the lines since the last call. */
    public List<String> takeOutput() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }
}
