/*
 * Opens the recipe editor whenever the server sends an OpenEditorS2CPayload. The payload's JSON is
 * split into a crafting list and a smelting list, each element converted by
 * RecipeClientData.fromJson or SmeltingClientData.fromJson. A null root or a missing array leaves
 * that list empty. The screen change is queued with execute, and showingSmeltingPage chooses which
 * list screen opens; both screens receive both lists.
 */
package com.garrofen.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrofen.client.gui.RecipeListScreen;
import com.garrofen.client.gui.SmeltingListScreen;
import com.garrofen.network.OpenEditorS2CPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class CustomCraftsClient implements ClientModInitializer {

    private static final Gson GSON = new Gson();

    // Indica qué subpágina (crafteo/horno) se abre al recibir las recetas
    // del servidor.
    public static boolean showingSmeltingPage = false;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(OpenEditorS2CPayload.TYPE, (payload, context) -> {
            List<RecipeClientData> crafting = new ArrayList<>();
            List<SmeltingClientData> smelting = new ArrayList<>();

            // An element that is not an object, or that lacks a required field, throws here before
            // any screen is set.
            JsonObject root = GSON.fromJson(payload.recipesJson(), JsonObject.class);
            if (root != null) {
                if (root.has("crafting")) {
                    JsonArray arr = root.getAsJsonArray("crafting");
                    for (JsonElement element : arr) {
                        crafting.add(RecipeClientData.fromJson(element.getAsJsonObject()));
                    }
                }
                if (root.has("smelting")) {
                    JsonArray arr = root.getAsJsonArray("smelting");
                    for (JsonElement element : arr) {
                        smelting.add(SmeltingClientData.fromJson(element.getAsJsonObject()));
                    }
                }
            }

            // showingSmeltingPage is read when the queued task runs, not when the payload arrives.
            context.client().execute(() -> {
                if (showingSmeltingPage) {
                    context.client().method_1507(new SmeltingListScreen(crafting, smelting));
                } else {
                    context.client().method_1507(new RecipeListScreen(crafting, smelting));
                }
            });
        });
    }
}
