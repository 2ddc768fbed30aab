// Stand-in for Minecraft's Items (class_1802): not the game, see README.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 =
            class_7923.field_41178.method_17966(class_2960.method_60655("minecraft", "air")).orElseThrow();

    private class_1802() {
    }
}
