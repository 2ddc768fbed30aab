// Stand-in for Minecraft's ServerPlayerEntity (class_3222): not the game, see README.
// The one player; its inventory is shared by the server and client sides.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final class_1661 inventory = new class_1661();
    /** Host: the operator level, 4 to start with. */
    public int permissionLevel = 4;

    public class_3222(MinecraftServer server) {
        this.server = server;
    }

    public class_2168 method_64396() {
        return new class_2168(server, this, permissionLevel);
    }

    public void method_64398(class_2561 message) {
        class_124 colour = message.formatting();
        server.log("chat" + (colour == null ? "" : " (" + colour.colour + ")") + ": " + message.getString());
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
