// Stand-in for Minecraft's DrawContext (class_332): not the game, see README. Records one line per draw call, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Host: what was drawn, and where. */
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        lines.add("text \"" + text.getString() + "\" centred at " + x + "," + y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) lines.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + x + "," + y);
    }

    /** The count, drawn only when it is not 1. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (!stack.method_7960() && stack.count != 1) lines.add("count " + stack.count + " at " + x + "," + y);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        lines.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        lines.add("tooltip \"" + stack.method_7964().getString() + "\" at " + x + "," + y);
    }
}
