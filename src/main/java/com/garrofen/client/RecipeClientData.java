/*
 * Holds one crafting recipe as the client sees it, built from an element of the server's crafting
 * array with the same field names the server's save handler reads. fromJson pads the grid to 9
 * with null, defaults gridCounts to 1, and keeps outputComponents as a raw JSON string.
 * itemStackOf turns an id and a count into a stack for display, and SmeltingClientData reuses it.
 */
package com.garrofen.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public record RecipeClientData(
        String id,
        boolean shaped,
        String[] grid,
        int[] gridCounts,
        String output,
        int count,
        String outputComponentsJson) {

    public static RecipeClientData fromJson(JsonObject obj) {
        String id = obj.get("id").getAsString();
        boolean shaped = obj.get("shaped").getAsBoolean();

        JsonArray gridArr = obj.getAsJsonArray("grid");
        String[] grid = new String[9];
        for (int i = 0; i < 9 && i < gridArr.size(); i++) {
            grid[i] = gridArr.get(i).getAsString();
        }

        // Sin "gridCounts", cada slot rellenado cuenta como 1.
        int[] gridCounts = new int[9];
        Arrays.fill(gridCounts, 1);
        if (obj.has("gridCounts")) {
            JsonArray countsArr = obj.getAsJsonArray("gridCounts");
            for (int i = 0; i < 9 && i < countsArr.size(); i++) {
                // Counts below 1 become 1, matching the server's parsing of the same field.
                gridCounts[i] = Math.max(1, countsArr.get(i).getAsInt());
            }
        }

        // Neither output nor count is checked here; outputStack turns an unknown id into an empty
        // stack and raises a count below 1 to 1.
        String output = obj.get("output").getAsString();
        int count = obj.get("count").getAsInt();
        String outputComponentsJson = obj.has("outputComponents")
                ? obj.get("outputComponents").toString()
                : null;

        return new RecipeClientData(id, shaped, grid, gridCounts, output, count, outputComponentsJson);
    }

    public class_1799 outputStack() {
        return itemStackOf(output, count);
    }

    /**
     * Returns class_1799.field_8037 for a null or empty id and for a string that method_12829
     * rejects with null. It does the same when method_17966 finds nothing, since the orElse
     * fallback class_1802.field_8162 is compared against; an id that really resolves to
     * class_1802.field_8162 also ends up empty. Otherwise the count is raised to at least 1.
     */
    public static class_1799 itemStackOf(String itemId, int count) {
        if (itemId == null || itemId.isEmpty()) return class_1799.field_8037;
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_17966(rl).orElse(class_1802.field_8162);
        if (item == class_1802.field_8162) return class_1799.field_8037;
        return new class_1799(item, Math.max(1, count));
    }
}
