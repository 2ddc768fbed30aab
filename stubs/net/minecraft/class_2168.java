// Stand-in for Minecraft's ServerCommandSource (class_2168): not the game, see README. A player's or the console's.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() {
        // Throws IllegalStateException here, unlike the game, which throws a
        // CommandSyntaxException.
        if (player == null) throw new IllegalStateException("A player is required to run this command here");
        return player;
    }

    public void method_9213(class_2561 message) {
        if (player != null) {
            player.method_64398(message.method_27692(class_124.field_1061));
        } else {
            server.log("console: " + message.getString());
        }
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
