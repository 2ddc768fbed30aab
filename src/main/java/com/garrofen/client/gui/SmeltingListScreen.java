/*
 * Lists smelting recipes in pages of six rows, each with edit and delete buttons, and also opens
 * the editor for a new recipe or switches to the crafting recipe list. The init method builds the
 * buttons for the current page, and rebuild clears the widgets and reruns it whenever the page
 * changes. The render method recomputes the same slice of recipes, so its icons and ids line up
 * with the buttons placed for each row. Deleting goes through a confirmation screen and then sends
 * a JSON action payload with an empty item stack.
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
 * Pantalla "Recetas de fundición": listado paginado con editar/borrar por fila. Desde acá también
 * se salta a la página de recetas de crafteo (y se puede cerrar).
 */
@Environment(EnvType.CLIENT)
public class SmeltingListScreen extends class_437 {

    /**
     * Both init and render take the slice from page*6 up to min(size, page*6+6), so with 14
     * recipes page 2 shows only indices 12 and 13.
     */
    private static final int ROWS_PER_PAGE = 6;
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 40;

    /**
     * Kept only to hand both lists to RecipeListScreen when the user switches to the crafting
     * page.
     */
    private final List<RecipeClientData> craftingRecipes;
    private final List<SmeltingClientData> recipes;
    private int page = 0;

    public SmeltingListScreen(List<RecipeClientData> craftingRecipes, List<SmeltingClientData> recipes) {
        super(class_2561.method_43471("customcrafts.gui.smelting_title"));
        this.craftingRecipes = craftingRecipes;
        this.recipes = recipes;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.new_smelting_recipe"),
                b -> this.field_22787.method_1507(new SmeltingEditorScreen(this, null)))
            .method_46434(centerX - 220, this.field_22790 - 30, 160, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.goto_crafting"), b -> {
                // Salto explícito: aterriza en la página de crafteo, no en fundición.
                CustomCraftsClient.showingSmeltingPage = false;
                this.field_22787.method_1507(new RecipeListScreen(this.craftingRecipes, this.recipes));
            })
            .method_46434(this.field_22789 - 165, 6, 95, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.close"), b -> this.method_25419())
            .method_46434(this.field_22789 - 60, 6, 50, 20).method_46431());

        int startIndex = this.page * ROWS_PER_PAGE;
        int endIndex = Math.min(this.recipes.size(), startIndex + ROWS_PER_PAGE);
        int y = LIST_TOP;
        // Each row's buttons sit at LIST_TOP + n*24, the same y that render uses for that row's
        // icons.
        for (int i = startIndex; i < endIndex; i++) {
            // Each iteration captures its own data, so each row's edit and delete lambdas act on
            // that row's recipe.
            SmeltingClientData data = this.recipes.get(i);
            int rowY = y;
            this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.edit"),
                    b -> this.field_22787.method_1507(new SmeltingEditorScreen(this, data)))
                .method_46434(centerX + 100, rowY, 60, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.delete"),
                    b -> this.confirmDelete(data))
                .method_46434(centerX + 165, rowY, 60, 20).method_46431());
            y += ROW_HEIGHT;
        }

        // Previous appears only after the first page, so page never drops below zero.
        if (this.page > 0) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.previous"), b -> {
                    this.page--;
                    this.rebuild();
                })
                .method_46434(centerX - 220, this.field_22790 - 55, 90, 20).method_46431());
        }
        // Next appears only while recipes remain past endIndex; with exactly 12 recipes, page 1
        // ends at 12 and shows no Next button.
        if (endIndex < this.recipes.size()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.next"), b -> {
                    this.page++;
                    this.rebuild();
                })
                .method_46434(centerX - 120, this.field_22790 - 55, 90, 20).method_46431());
        }
    }

    private void rebuild() {
        // The widgets must be cleared first, or rerunning init would add a second set of buttons
        // on top of the old ones.
        this.method_37067();
        this.method_25426();
    }

    private void confirmDelete(SmeltingClientData data) {
        // If the user confirms, the delete request is sent; if not, this same screen is reopened
        // and keeps its current page.
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) this.sendDelete(data.id());
            else this.field_22787.method_1507(this);
        }, class_2561.method_43471("customcrafts.gui.delete_title"),
           class_2561.method_43469("customcrafts.gui.delete_confirm", data.id())));
    }

    private void sendDelete(String id) {
        // The id is escaped so that quotes or backslashes in it cannot break the JSON string, and
        // the stack is empty because a delete carries no item.
        String json = "{\"action\":\"delete_smelting\",\"id\":\"" + escape(id) + "\"}";
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json, class_1799.field_8037));
    }

    private static String escape(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled a second time.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        int centerX = this.field_22789 / 2;
        int startIndex = this.page * ROWS_PER_PAGE;
        int endIndex = Math.min(this.recipes.size(), startIndex + ROWS_PER_PAGE);
        int y = LIST_TOP;
        for (int i = startIndex; i < endIndex; i++) {
            SmeltingClientData data = this.recipes.get(i);
            class_1799 inputStack = data.inputStack();
            class_1799 outputStack = data.outputStack();
            // The input icon, the arrow, the output icon and the id run left to right from centerX
            // - 220 in each row.
            guiGraphics.method_51427(inputStack, centerX - 220, y);
            guiGraphics.method_51433(this.field_22793, "->", centerX - 195, y + 5, 0xFFFFFF, false);
            guiGraphics.method_51427(outputStack, centerX - 178, y);
            // This draws the output stack's count overlay over its icon.
            guiGraphics.method_51431(this.field_22793, outputStack, centerX - 178, y);
            guiGraphics.method_51433(this.field_22793, data.id(), centerX - 152, y + 5, 0xFFFFFF, false);
            y += ROW_HEIGHT;
        }
        // The message is drawn only when there are no recipes at all; pages past the end cannot be
        // reached.
        if (this.recipes.isEmpty()) {
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("customcrafts.gui.empty_smelting"), centerX, 50, 0xAAAAAA);
        }
    }

    @Override
    public boolean method_25421() { return false; }
}
