// Stand-in for Minecraft's Screen (class_437): not the game, see README.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Host: fills the fields, clears the children and calls init(), as setScreen does. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        method_48265(null);
    }

    protected void method_48265(class_339 child) {
        if (focused != null) focused.focused = false;
        focused = child;
        if (child != null) child.focused = true;
    }

    /** Host: the focused widget, or null. */
    public class_339 getFocused() {
        return focused;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** Draws the background, then every child, as the game's render does. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) child.render(context);
    }

    /** The child under the point takes the click and the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY)) {
                if (children.contains(child)) method_48265(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
