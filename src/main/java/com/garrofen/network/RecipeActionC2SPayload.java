/*
 * Client-to-server packet that pairs an action, sent as a JSON string, with a class_1799 chosen
 * for the output. Its codec encodes the two fields in record order and rebuilds the record through
 * its canonical constructor.
 */
package com.garrofen.network;

import com.garrofen.CustomCrafts;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: cliente -> servidor. Una accion sobre recetas, como JSON, junto con un
 * item elegido para la salida.
 */
public record RecipeActionC2SPayload(String actionJson, class_1799 outputPick) implements class_8710 {

    public static final class_8710.class_9154<RecipeActionC2SPayload> TYPE = new class_8710.class_9154<>(CustomCrafts.id("recipe_action"));

    /**
     * Argument order sets the wire order: actionJson is written through the string codec first,
     * then outputPick through class_1799.field_49268; the final constructor reference must accept
     * them in that order.
     */
    public static final class_9139<class_9129, RecipeActionC2SPayload> STREAM_CODEC = class_9139.method_56435(
            class_9139.method_56437(
                    (class_9129 buf, String value) -> buf.method_10788(value, 32767),
                    (class_9129 buf) -> buf.method_10800(32767)), RecipeActionC2SPayload::actionJson,
            class_1799.field_49268, RecipeActionC2SPayload::outputPick,
            RecipeActionC2SPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
