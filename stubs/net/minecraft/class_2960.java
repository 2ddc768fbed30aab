// Stand-in for Minecraft's Identifier (class_2960): not the game, see README.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_12829(namespace + ":" + path);
        if (id == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        return id;
    }

    /** Null when the text is not a valid id; without a namespace it means minecraft:. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
        return new class_2960(namespace.isEmpty() ? "minecraft" : namespace, path);
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
