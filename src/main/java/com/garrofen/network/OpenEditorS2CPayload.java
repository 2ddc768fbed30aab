/*
 * Server-to-client packet that carries one JSON string of recipes. Its codec writes and reads only
 * that string, and method_56479 ties each instance to the open_editor packet type.
 */
package com.garrofen.network;

import com.garrofen.CustomCrafts;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** S2C: servidor -> cliente, "abre el editor" con el snapshot de recetas actual. */
public record OpenEditorS2CPayload(String recipesJson) implements class_8710 {

    public static final class_8710.class_9154<OpenEditorS2CPayload> TYPE = new class_8710.class_9154<>(CustomCrafts.id("open_editor"));

    /**
     * The writer and the reader pass the same 32767 value; changing one without the other would
     * make the two sides disagree when decoding.
     */
    public static final class_9139<class_2540, OpenEditorS2CPayload> STREAM_CODEC = class_9139.method_56437(
            (class_2540 buf, OpenEditorS2CPayload payload) -> buf.method_10788(payload.recipesJson(), 32767),
            (class_2540 buf) -> new OpenEditorS2CPayload(buf.method_10800(32767))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
