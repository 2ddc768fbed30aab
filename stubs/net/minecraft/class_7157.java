// Stand-in for Minecraft's CommandRegistryAccess (class_7157): not the game, see README. The mod only receives it.
package net.minecraft;

public interface class_7157 {
}
