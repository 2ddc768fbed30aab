// Stand-in for Minecraft's ClickableWidget (class_339): not the game, see README. A widget with its rectangle and label.
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void render(class_332 context);

    /** True when the point is on the widget, which then takes the focus. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
