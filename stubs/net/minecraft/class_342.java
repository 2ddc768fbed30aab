// Stand-in for Minecraft's TextFieldWidget (class_342): not the game, see README. Draws its text, with a cursor when focused.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Cuts the text to the maximum length, then tells the listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_51433(null, text + (focused ? "_" : ""), x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
