/*
 * Shows a paged list of crafting recipes, six per page. Each row has the output icon, the id, and
 * Edit and Delete buttons, and the screen also has buttons for a new recipe, the smelting list and
 * closing. init builds the row buttons and render draws the icons from the same
 * startIndex/endIndex slice of recipes, so the two must change together. Page changes rebuild
 * every widget. Deletes go through a confirmation screen and are sent as a JSON action with an
 * empty stack.
 */
package com.garrofen.client.gui;

import com.garrofen.client.CustomCraftsClient;
import com.garrofen.client.RecipeClientData;
import com.garrofen.client.SmeltingClientData;
import com.garrofen.network.RecipeActionC2SPayload;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Pantalla principal del mod — lista todas las recetas crafteadas registradas
 * y permite crear, editar o borrar.
 */
@Environment(EnvType.CLIENT)
public class RecipeListScreen extends class_437 {

    /**
     * Rows are 24 pixels apart starting at y 40, so the sixth row's buttons sit at y 160.
     */
    private static final int ROWS_PER_PAGE = 6;
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 40;

    /**
     * Both lists are kept as given, read here and passed unchanged to SmeltingListScreen.
     */
    private final List<RecipeClientData> recipes;
    private final List<SmeltingClientData> smeltingRecipes;
    private int page = 0;

    public RecipeListScreen(List<RecipeClientData> recipes, List<SmeltingClientData> smeltingRecipes) {
        super(class_2561.method_43471("customcrafts.gui.crafting_title"));
        this.recipes = recipes;
        this.smeltingRecipes = smeltingRecipes;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // A null recipe makes the editor start a new one, and this screen is passed as its parent
        // to return to.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("customcrafts.gui.new_recipe"),
                b -> this.field_22787.method_1507(new RecipeEditorScreen(this, null)))
                .method_46434(centerX - 220, this.field_22790 - 30, 140, 20).method_46431());

        // Top-right nav: jump to the smelting list; Close just dismisses.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("customcrafts.gui.goto_furnace"),
                b -> {
                    // Sets the client-wide smelting-page flag before switching to the smelting
                    // list.
                    CustomCraftsClient.showingSmeltingPage = true;
                    this.field_22787.method_1507(new SmeltingListScreen(recipes, smeltingRecipes));
                })
                .method_46434(this.field_22789 - 165, 6, 95, 20).method_46431());

        // Close goes through the screen's own close path instead of opening a parent.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("customcrafts.gui.close"),
                b -> method_25419())
                .method_46434(this.field_22789 - 60, 6, 50, 20).method_46431());

        // Page p covers indexes from p*6 up to, but not including, min(size, p*6+6). With 8
        // recipes, page 1 shows indexes 6 and 7.
        int startIndex = page * ROWS_PER_PAGE;
        int endIndex = Math.min(recipes.size(), startIndex + ROWS_PER_PAGE);

        int y = LIST_TOP;
        for (int i = startIndex; i < endIndex; i++) {
            RecipeClientData data = recipes.get(i);
            final int rowY = y;

            // Each iteration captures its own row data, so every Edit button opens the editor on
            // its own recipe with this screen as parent.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("customcrafts.gui.edit"),
                    b -> this.field_22787.method_1507(new RecipeEditorScreen(this, data)))
                    .method_46434(centerX + 60, rowY, 60, 20).method_46431());

            this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("customcrafts.gui.delete"),
                    b -> confirmDelete(data))
                    .method_46434(centerX + 125, rowY, 60, 20).method_46431());

            y += ROW_HEIGHT;
        }

        // Previous appears only after the first page, and Next only while recipes remain past
        // endIndex. Each one changes page and then rebuilds.
        if (page > 0) {
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("customcrafts.gui.previous"),
                    b -> { page--; rebuild(); })
                    .method_46434(centerX - 220, this.field_22790 - 55, 90, 20).method_46431());
        }
        if (endIndex < recipes.size()) {
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("customcrafts.gui.next"),
                    b -> { page++; rebuild(); })
                    .method_46434(centerX - 120, this.field_22790 - 55, 90, 20).method_46431());
        }
    }

    /**
     * Clearing and re-running init is what moves the row and page buttons to the new page.
     */
    private void rebuild() {
        this.method_37067();
        this.method_25426();
    }

    /**
     * Only the cancel path switches back to this list. On confirm, the delete is sent and this
     * code makes no screen change.
     */
    private void confirmDelete(RecipeClientData data) {
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                sendDelete(data.id());
            } else {
                this.field_22787.method_1507(this);
            }
        }, class_2561.method_43471("customcrafts.gui.delete_title"),
        class_2561.method_43469("customcrafts.gui.delete_confirm", data.id())));
    }

    private void sendDelete(String id) {
        // Builds the JSON action by hand. The empty stack fills the payload's stack slot, since a
        // delete carries no output.
        String json = "{\"action\":\"delete\",\"id\":\"" + escape(id) + "\"}";
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json, class_1799.field_8037));
    }

    /**
     * Backslashes are doubled before quotes are escaped. In the reverse order, the backslash added
     * before each quote would itself be doubled.
     */
    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        int centerX = this.field_22789 / 2;
        // Recomputes the same slice as init, so each icon and id lines up with its row's buttons.
        int startIndex = page * ROWS_PER_PAGE;
        int endIndex = Math.min(recipes.size(), startIndex + ROWS_PER_PAGE);

        int y = LIST_TOP;
        for (int i = startIndex; i < endIndex; i++) {
            RecipeClientData data = recipes.get(i);

            class_1799 stack = data.outputStack();
            guiGraphics.method_51427(stack, centerX - 220, y);
            guiGraphics.method_51431(this.field_22793, stack, centerX - 220, y);

            guiGraphics.method_51433(this.field_22793, data.id(), centerX - 195, y + 5, 0xFFFFFF, false);

            y += ROW_HEIGHT;
        }

        // The hint appears only when there are no recipes at all.
        if (recipes.isEmpty()) {
            guiGraphics.method_27534(this.field_22793,
                    class_2561.method_43471("customcrafts.gui.empty_crafting"),
                    centerX, 50, 0xAAAAAA);
        }
    }

    @Override
    public boolean method_25421() {
        // Keeps the game running while the list is open.
        return false;
    }
}
