// Stand-in for Minecraft's RegistryOps (class_6903): not the game, see README.
// The stand-in's component values are plain JSON and need no registry to encode, so it hands on to its ops.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> ops;

    private class_6903(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> ops, class_2378<?> registries) {
        return new class_6903<>(ops);
    }

    @Override
    public T fromJson(JsonElement json) {
        return ops.fromJson(json);
    }
}
