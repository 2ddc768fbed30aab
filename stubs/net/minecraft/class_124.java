// Stand-in for Minecraft's Formatting (class_124): not the game, see README. Only the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061("red"),
    field_1060("green");

    public final String colour;

    class_124(String colour) {
        this.colour = colour;
    }
}
