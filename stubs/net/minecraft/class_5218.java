// Stand-in for Minecraft's WorldSavePath (class_5218): not the game, see README.
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    public static final class_5218 field_24186 = new class_5218("datapacks");

    /** Host: the path relative to the world folder. */
    public final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }
}
