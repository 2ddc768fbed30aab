// Stand-in for Minecraft's TextRenderer (class_327): not the game, see README. The stand-in DrawContext records text as it is.
package net.minecraft;

public final class class_327 {
}
