// Stand-in for Minecraft's ButtonWidget (class_4185): not the game, see README.
package net.minecraft;

public class class_4185 extends class_339 {
    public interface PressAction {
        void onPress(class_4185 button);
    }

    private final PressAction onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Any click inside the rectangle presses the button in this stub, while the game's button
        // also requires it to be active and visible and plays a click sound.
        if (!super.mouseClicked(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
