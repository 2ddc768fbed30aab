// Stand-in for Minecraft's MinecraftClient (class_310): not the game, see README.
// A 640x360 window (1920x1080 at GUI scale 3); packets and execute tasks wait in one queue, in order.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    public final class_3222 field_1724;
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null. */
    public class_437 field_1755;
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    public class_310(class_3222 player) {
        this.field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 640, 360);
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued packets and tasks, and those they queue, until none is left. */
    public void method_1514() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
