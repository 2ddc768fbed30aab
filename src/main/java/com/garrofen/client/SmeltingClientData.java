/*
 * Holds one smelting recipe as the client sees it, read from an element of the server's smelting
 * array. Absent appliance flags read as false, and absent seconds take fixed defaults of 10, 5, 5
 * and 30 for furnace, blast furnace, smoker and campfire. The stack helpers reuse
 * RecipeClientData.itemStackOf, and the input is always shown as a single item.
 */
package com.garrofen.client;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public record SmeltingClientData(
        String id,
        String input,
        String output,
        int count,
        boolean inFurnace,
        int furnaceSeconds,
        boolean inBlastFurnace,
        int blastFurnaceSeconds,
        boolean inSmoker,
        int smokerSeconds,
        boolean inCampfire,
        int campfireSeconds,
        String outputComponentsJson) {

    /**
     * id, input, output and count are required. A missing one makes obj.get return null and the
     * getAs call throw, which aborts parsing of the whole payload in CustomCraftsClient. The
     * seconds values are taken as sent, with no clamping.
     */
    public static SmeltingClientData fromJson(JsonObject obj) {
        return new SmeltingClientData(
                obj.get("id").getAsString(),
                obj.get("input").getAsString(),
                obj.get("output").getAsString(),
                obj.get("count").getAsInt(),
                obj.has("inFurnace") && obj.get("inFurnace").getAsBoolean(),
                obj.has("furnaceSeconds") ? obj.get("furnaceSeconds").getAsInt() : 10,
                obj.has("inBlastFurnace") && obj.get("inBlastFurnace").getAsBoolean(),
                obj.has("blastFurnaceSeconds") ? obj.get("blastFurnaceSeconds").getAsInt() : 5,
                obj.has("inSmoker") && obj.get("inSmoker").getAsBoolean(),
                obj.has("smokerSeconds") ? obj.get("smokerSeconds").getAsInt() : 5,
                obj.has("inCampfire") && obj.get("inCampfire").getAsBoolean(),
                obj.has("campfireSeconds") ? obj.get("campfireSeconds").getAsInt() : 30,
                obj.has("outputComponents") ? obj.get("outputComponents").toString() : null);
    }

    public class_1799 inputStack() {
        return RecipeClientData.itemStackOf(input, 1);
    }

    public class_1799 outputStack() {
        return RecipeClientData.itemStackOf(output, count);
    }
}
