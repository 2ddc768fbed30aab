// Stand-in for Minecraft's Item (class_1792): not the game, see README. An item has its English name and stack size.
package net.minecraft;

public class class_1792 {
    final String name;
    final int maxCount;

    public class_1792(String name, int maxCount) {
        this.name = name;
        this.maxCount = maxCount;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }
}
