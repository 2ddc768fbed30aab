/*
 * Runs the server side of a recipe editor. It registers the two payload types, a customcraft
 * command that sends the whole RecipeStore as JSON to the calling player, and a receiver for the
 * save and delete actions the client sends back. Each action is checked against
 * REQUIRED_PERMISSION_LEVEL, parsed from the payload's JSON, validated against item ids and
 * limits, and written to the store. The player then gets a fresh OpenEditorS2CPayload with current
 * data. RecipeStore.get is called when the server starts and RecipeStore.reset when it stops, and
 * both the command and the receiver reach the store through RecipeStore.get with the server.
 */
package com.garrofen;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garrofen.network.OpenEditorS2CPayload;
import com.garrofen.network.RecipeActionC2SPayload;
import com.garrofen.recipe.RecipeDefinition;
import com.garrofen.recipe.RecipeStore;
import com.garrofen.recipe.SmeltingRecipeDefinition;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomCrafts implements ModInitializer {
    public static final String MOD_ID = "customcrafts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Checked twice: in the command's requires clause and again in handleAction, because an action
     * payload can arrive without the command having been run.
     */
    public static final int REQUIRED_PERMISSION_LEVEL = 2;

    private static final Gson GSON = new Gson();

    @Override
    public void onInitialize() {
        // These registrations come first because registerGlobalReceiver below needs the C2S type
        // to be registered already.
        PayloadTypeRegistry.playS2C().register(OpenEditorS2CPayload.TYPE, OpenEditorS2CPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RecipeActionC2SPayload.TYPE, RecipeActionC2SPayload.STREAM_CODEC);

        // The command takes no arguments, and a source that fails the level check cannot run it;
        // running it calls openEditor.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("customcraft")
                        .requires(src -> src.method_9259(REQUIRED_PERMISSION_LEVEL))
                        .executes(CustomCrafts::openEditor))
        );

        // Every RecipeActionC2SPayload goes to handleAction with the sending player, and the
        // permission check happens there rather than here.
        ServerPlayNetworking.registerGlobalReceiver(RecipeActionC2SPayload.TYPE, (payload, context) ->
                handleAction(payload, context.player())
        );

        // Cargamos la tabla de recetas en memoria apenas arranca el servidor y
        // la liberamos al apagarlo.
        ServerLifecycleEvents.SERVER_STARTED.register(RecipeStore::get);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> RecipeStore.reset());

        LOGGER.info("[CustomCrafts] Mod inicializado");
    }

    /**
     * Returns 0 when method_9207 throws, which the player_only message treats as a source with no
     * player. Otherwise it sends the full store JSON to that player and returns 1.
     */
    private static int openEditor(CommandContext<class_2168> ctx) {
        class_3222 player;
        try {
            player = ctx.getSource().method_9207();
        } catch (Exception e) {
            ctx.getSource().method_9213(class_2561.method_43471("customcrafts.msg.player_only"));
            return 0;
        }

        RecipeStore store = RecipeStore.get(ctx.getSource().method_9211());
        ServerPlayNetworking.send(player, new OpenEditorS2CPayload(store.toJson()));
        return 1;
    }

    /**
     * Known actions are save, save_smelting, delete and delete_smelting. Any other action value
     * does nothing but still triggers the resend. An exception from parsing or from a handler,
     * such as a missing field or malformed JSON, is logged and reported as a generic error, and
     * then no resend happens.
     */
    private static void handleAction(RecipeActionC2SPayload payload, class_3222 player) {
        if (player == null) return;

        class_2168 css = player.method_64396();
        if (!css.method_9259(REQUIRED_PERMISSION_LEVEL)) {
            player.method_64398(class_2561.method_43471("customcrafts.msg.no_permission")
                    .method_27692(class_124.field_1061));
            return;
        }

        RecipeStore store = RecipeStore.get(css.method_9211());

        try {
            JsonObject obj = GSON.fromJson(payload.actionJson(), JsonObject.class);
            // A missing action field makes obj.get return null, so getAsString throws and control
            // lands in the catch below.
            String action = obj.get("action").getAsString();

            switch (action) {
                // Only the two save handlers use outputPick from the payload.
                case "save" -> handleSave(obj, payload.outputPick(), player, store);
                case "save_smelting" -> handleSaveSmelting(obj, payload.outputPick(), player, store);
                case "delete" -> {
                    String id = obj.get("id").getAsString();
                    // The id is used as given. The confirmation is sent unless deleteRecipe
                    // throws.
                    store.deleteRecipe(id);
                    player.method_64398(class_2561.method_43469("customcrafts.msg.recipe_deleted", id)
                            .method_27692(class_124.field_1060));
                }
                case "delete_smelting" -> {
                    String id = obj.get("id").getAsString();
                    store.deleteSmeltingRecipe(id);
                    player.method_64398(class_2561.method_43469("customcrafts.msg.smelting_deleted", id)
                            .method_27692(class_124.field_1060));
                }
            }

            // Also reached after a save handler returns early on a validation error, so the client
            // gets current data after every handled action.
            ServerPlayNetworking.send(player, new OpenEditorS2CPayload(store.toJson()));
        } catch (Exception e) {
            LOGGER.error("[CustomCrafts] Error procesando una acción de recetas", e);
            player.method_64398(class_2561.method_43471("customcrafts.msg.error")
                    .method_27692(class_124.field_1061));
        }
    }

    /**
     * Grid entries past index 8 are dropped, and missing ones stay null. Validation fails on an
     * unknown output, on any unknown non-empty ingredient, on a grid with no ingredients, or on an
     * unshaped recipe whose totalIngredientCount exceeds 9. Each failure sends a message and
     * returns without saving.
     */
    private static void handleSave(JsonObject obj, class_1799 outputPick, class_3222 player, RecipeStore store) {
        // An absent id becomes the empty string and is passed to saveRecipe. The id that
        // saveRecipe returns is the one reported to the player.
        String id = obj.has("id") ? obj.get("id").getAsString() : "";
        boolean shaped = obj.get("shaped").getAsBoolean();

        JsonArray gridArr = obj.getAsJsonArray("grid");
        String[] grid = new String[9];
        for (int i = 0; i < 9 && i < gridArr.size(); i++) grid[i] = gridArr.get(i).getAsString();

        // Sin "gridCounts", cada slot cuenta como 1.
        int[] gridCounts = new int[9];
        Arrays.fill(gridCounts, 1);
        if (obj.has("gridCounts")) {
            JsonArray countsArr = obj.getAsJsonArray("gridCounts");
            for (int i = 0; i < 9 && i < countsArr.size(); i++) {
                // Zero or negative counts are raised to 1; for example, [3, 0, -2] gives 3, 1, 1.
                gridCounts[i] = Math.max(1, countsArr.get(i).getAsInt());
            }
        }

        String output;
        if (outputPick != null && !outputPick.method_7960()) {
            // The picked stack's item is turned into an id string through
            // class_7923.field_41178.method_10221, so itemExists then checks it like a typed id.
            output = class_7923.field_41178.method_10221(outputPick.method_7909()).toString();
        } else {
            output = obj.get("output").getAsString();
        }

        int count = obj.get("count").getAsInt();

        if (!RecipeStore.itemExists(output)) {
            player.method_64398(class_2561.method_43469("customcrafts.msg.invalid_output", output)
                    .method_27692(class_124.field_1061));
            return;
        }

        // Validación por slot: cada ingrediente indicado debe existir.
        boolean hasIngredient = false;
        for (String slot : grid) {
            // Null slots (from a grid shorter than 9) and empty strings are gaps; they are skipped
            // and do not count as ingredients.
            if (slot == null || slot.isEmpty()) continue;
            if (!RecipeStore.itemExists(slot)) {
                player.method_64398(class_2561.method_43469("customcrafts.msg.invalid_ingredient", slot)
                        .method_27692(class_124.field_1061));
                return;
            }
            hasIngredient = true;
        }

        if (!hasIngredient) {
            player.method_64398(class_2561.method_43471("customcrafts.msg.no_ingredient")
                    .method_27692(class_124.field_1061));
            return;
        }

        if (!shaped) {
            // Sin forma, la suma de lo que necesita cada ingrediente no puede
            // pasar de 9.
            int total = RecipeStore.totalIngredientCount(grid, gridCounts);
            if (total > 9) {
                player.method_64398(class_2561.method_43469("customcrafts.msg.too_many_ingredients", total)
                        .method_27692(class_124.field_1061));
                return;
            }
        }

        int max = RecipeStore.maxStackSize(output);
        // Clamps to the range 1..maxStackSize(output). With a max of 16, a request of 64 becomes
        // 16 and a request of 0 becomes 1.
        count = Math.max(1, Math.min(count, max));

        // Resolved only after every check has passed, so components are never encoded for a
        // rejected recipe.
        String outputComponentsJson = resolveOutputComponents(obj, outputPick, player);

        RecipeDefinition def = new RecipeDefinition(shaped, grid, gridCounts, output, count, outputComponentsJson);
        String savedId = store.saveRecipe(id, def);

        player.method_64398(class_2561.method_43469("customcrafts.msg.recipe_saved", savedId)
                .method_27692(class_124.field_1060));
    }

    /**
     * Uses the same id, output and count handling as handleSave, but validates a single input id
     * instead of a grid. It also requires appliesToAny to be true before anything is saved.
     */
    private static void handleSaveSmelting(JsonObject obj, class_1799 outputPick, class_3222 player, RecipeStore store) {
        String id = obj.has("id") ? obj.get("id").getAsString() : "";
        String input = obj.get("input").getAsString();

        String output;
        if (outputPick != null && !outputPick.method_7960()) {
            output = class_7923.field_41178.method_10221(outputPick.method_7909()).toString();
        } else {
            output = obj.get("output").getAsString();
        }

        int count = obj.get("count").getAsInt();

        if (!RecipeStore.itemExists(input)) {
            player.method_64398(class_2561.method_43469("customcrafts.msg.invalid_input", input)
                    .method_27692(class_124.field_1061));
            return;
        }
        if (!RecipeStore.itemExists(output)) {
            player.method_64398(class_2561.method_43469("customcrafts.msg.invalid_output", output)
                    .method_27692(class_124.field_1061));
            return;
        }

        SmeltingRecipeDefinition def = new SmeltingRecipeDefinition();
        def.input = input;
        def.output = output;
        int max = RecipeStore.maxStackSize(output);
        def.count = Math.max(1, Math.min(count, max));
        // A missing flag reads as false.
        def.inFurnace = obj.has("inFurnace") && obj.get("inFurnace").getAsBoolean();
        // Seconds are read for every appliance even when its flag is false. An absent key keeps
        // the default already held in the SmeltingRecipeDefinition.
        def.furnaceSeconds = clampSeconds(obj, "furnaceSeconds", def.furnaceSeconds);
        def.inBlastFurnace = obj.has("inBlastFurnace") && obj.get("inBlastFurnace").getAsBoolean();
        def.blastFurnaceSeconds = clampSeconds(obj, "blastFurnaceSeconds", def.blastFurnaceSeconds);
        def.inSmoker = obj.has("inSmoker") && obj.get("inSmoker").getAsBoolean();
        def.smokerSeconds = clampSeconds(obj, "smokerSeconds", def.smokerSeconds);
        def.inCampfire = obj.has("inCampfire") && obj.get("inCampfire").getAsBoolean();
        def.campfireSeconds = clampSeconds(obj, "campfireSeconds", def.campfireSeconds);

        if (!def.appliesToAny()) {
            player.method_64398(class_2561.method_43471("customcrafts.msg.no_appliance")
                    .method_27692(class_124.field_1061));
            return;
        }

        def.outputComponentsJson = resolveOutputComponents(obj, outputPick, player);

        String savedId = store.saveSmeltingRecipe(id, def);
        player.method_64398(class_2561.method_43469("customcrafts.msg.smelting_saved", savedId)
                .method_27692(class_124.field_1060));
    }

    /**
     * Returns fallback, unclamped, when the key is absent. Otherwise it clamps the value to
     * 1..3600: 0 gives 1, 5000 gives 3600, and 45 stays 45.
     */
    private static int clampSeconds(JsonObject obj, String key, int fallback) {
        if (!obj.has(key)) return fallback;
        int seconds = obj.get(key).getAsInt();
        return Math.max(1, Math.min(seconds, 3600));
    }

    /**
     * Follows the same preference as the output id, so the id and its components come from the
     * same source. A non-empty outputPick is encoded by RecipeStore.encodeComponentsPatch with the
     * player's server. Otherwise the raw outputComponents JSON is re-serialized as a string. When
     * neither is present, the result is null.
     */
    private static String resolveOutputComponents(JsonObject obj, class_1799 outputPick, class_3222 player) {
        if (outputPick != null && !outputPick.method_7960()) {
            return RecipeStore.encodeComponentsPatch(player.method_64396().method_9211(), outputPick);
        }
        if (obj.has("outputComponents")) {
            return obj.get("outputComponents").toString();
        }
        return null;
    }

    /**
     * Builds a class_2960 with MOD_ID as the namespace and the given path.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
