// Stand-in for Minecraft's ComponentChanges (class_9326): not the game, see README.
// The changes are held as component id -> JSON value, and the codec encodes them as one JSON object.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;

public final class class_9326 {
    public static final Codec<class_9326> field_49589 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9326 changes) {
            return new DataResult<>(Optional.of(ops.fromJson(changes.json.deepCopy())));
        }
    };

    final JsonObject json;

    public class_9326(JsonObject json) {
        this.json = json;
    }

    public boolean method_57848() {
        return json.size() == 0;
    }
}
