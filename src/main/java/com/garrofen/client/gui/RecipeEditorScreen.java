package com.garrofen.client.gui;

import com.garrofen.client.RecipeClientData;
import com.garrofen.network.RecipeActionC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * The crafting recipe editor: a 3x3 grid of items (clickable to pick items
 * via ItemPickerScreen), a shaped/shapeless toggle, an output slot and an
 * editable result amount (edit box). On save it only builds a JSON *string*; the
 * server parses it.
 */
@Environment(EnvType.CLIENT)
public class RecipeEditorScreen extends class_437 {

    /**
     * Slots are 24 pixels apart but only 22 are drawn and clickable, which leaves a 2-pixel gap
     * between slots.
     */
    private static final int SLOT_SIZE = 24;

    /**
     * Fixed y positions of this screen's text (title, name label, instruction
     * and headers), the name box and the grid.
     */
    private static final int TITLE_Y = 10;

    private static final int NAME_LABEL_Y = 26;
    private static final int NAME_BOX_Y = 37;

    private static final int INSTRUCTION_Y = 66;
    private static final int HEADER_Y = 84;
    private static final int GRID_TOP = 98;

    private final class_437 parent;
    private final String editingId; // null = new recipe
    private boolean shaped;
    private final String[] grid = new String[9];
    private String output = "";
    /** Full ItemStack picked from ItemPickerScreen (null when the output was
     *  left as-is on edit). Used for the live preview and the C2S payload. */
    private class_1799 outputPickedStack;
    /** Components JSON of the recipe being edited (null for a NEW recipe).
     *  Kept untouched so saving without picking a new output does not strip
     *  the NBT that made this item custom. */
    private final String initialOutputComponentsJson;

    // Snapshot values for preserving state across widget re-creation.
    private String currentName;
    private String currentCountText;

    private class_342 nameBox;
    private class_342 countBox;
    private class_4185 shapeButton;

    public RecipeEditorScreen(class_437 parent, RecipeClientData existing) {
        super(class_2561.method_43471(existing == null
                ? "customcrafts.gui.new_crafting_editor_title"
                : "customcrafts.gui.edit_crafting_editor_title"));
        this.parent = parent;
        if (existing != null) {
            this.editingId = existing.id();
            this.shaped = existing.shaped();
            // existing.grid() needs at least nine entries. Edits go into this screen's own array,
            // never into existing.
            System.arraycopy(existing.grid(), 0, this.grid, 0, 9);
            this.output = existing.output() == null ? "" : existing.output();
            // A stored count of 0 or less is shown as 1.
            this.currentCountText = String.valueOf(Math.max(1, existing.count()));
            // Keep the original components JSON to round-trip it on save.
            this.initialOutputComponentsJson = existing.outputComponentsJson();
        } else {
            this.editingId = null;
            this.shaped = true;
            this.currentCountText = "1";
            this.initialOutputComponentsJson = null;
        }
        // A new recipe starts with an empty name; an edited one shows its id.
        this.currentName = editingId == null ? "" : editingId;
    }

    private int gridLeft() { return this.field_22789 / 2 - 140; }
    private int gridTop()  { return GRID_TOP; }
    private int outputX()  { return this.field_22789 / 2 + 70; }
    private int outputY()  { return gridTop(); }
    /**
     * With GRID_TOP 98 the label sits at 132 and the box at 144, ending at 162. The grid ends
     * lower at 170, so contentBottom returns 170.
     */
    private int cantidadLabelY() { return outputY() + SLOT_SIZE + 10; }
    private int cantidadBoxY()   { return cantidadLabelY() + 12; }
    /** Lowest y reached by the grid or the amount box; buttons start below it. */
    private int contentBottom()   { return Math.max(gridTop() + 3 * SLOT_SIZE, cantidadBoxY() + 18); }

    @Override
    protected void method_25426() {
        // The buttons start below the decorative content and share one left edge, so
        // they never overlap the labels/grid/output.
        int nameX = this.field_22789 / 2 - 140;

        nameBox = new class_342(this.field_22793, nameX, NAME_BOX_Y, 180, 20,
                class_2561.method_43471("customcrafts.gui.name_label"));
        nameBox.method_1880(48);
        // The box is refilled from currentName, which syncFromWidgets saved before the screen was
        // left, so typed text survives the rebuild.
        nameBox.method_1852(currentName);
        this.method_37063(nameBox);

        countBox = new class_342(this.field_22793, outputX(), cantidadBoxY(), 50, 18,
                class_2561.method_43471("customcrafts.gui.count_label"));
        countBox.method_1880(3);
        countBox.method_1852(currentCountText);
        this.method_37063(countBox);

        // Action rows: mode toggle, then Save / Cancel beneath it.
        int actionY = this.field_22790 - 55;
        // If the action row would clash with the decorative content on an
        // extra-short window, push it down a notch instead of overlapping.
        actionY = Math.max(actionY, contentBottom() + 30);
        // actionY is at least contentBottom() + 30 = 200. On a 240-high window height - 55 gives
        // 185, so the rows start at 200 instead.
        shapeButton = class_4185.method_46430(shapeLabel(), b -> {
            // Toggling only relabels the button. The grid keeps its contents in both modes.
            shaped = !shaped;
            shapeButton.method_25355(shapeLabel());
        }).method_46434(this.field_22789 / 2 - 140, actionY, 190, 20).method_46431();
        this.method_37063(shapeButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.save"), b -> save())
                .method_46434(this.field_22789 / 2 - 140, actionY + 27, 90, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.cancel"),
                b -> this.field_22787.method_1507(parent))
                .method_46434(this.field_22789 / 2 - 40, actionY + 27, 90, 20).method_46431());
    }

    private class_2561 shapeLabel() {
        return class_2561.method_43471(shaped ? "customcrafts.gui.mode_shaped" : "customcrafts.gui.mode_shapeless");
    }

    /**
     * Pull current widget values into our local fields. Called whenever the
     * screen is about to be torn down (picker open, save), so neither the
     * player's typed name nor the crafting amount get lost.
     */
    private void syncFromWidgets() {
        if (nameBox != null)  currentName       = nameBox.method_1882();
        if (countBox != null) currentCountText  = countBox.method_1882();
    }

    private void save() {
        syncFromWidgets();

        int parsedCount;
        try {
            // A blank or non-numeric amount falls back to 1.
            parsedCount = Integer.parseInt(currentCountText.trim());
        } catch (NumberFormatException ex) {
            parsedCount = 1;
        }
        // Clamped to 1..99, so "0" saves as 1 and "150" as 99.
        parsedCount = Math.max(1, Math.min(parsedCount, 99));

        // The message is built by hand. Every string value goes through escape, while the boolean
        // and the count are written bare.
        StringBuilder json = new StringBuilder();
        json.append("{\"action\":\"save\",");
        json.append("\"id\":\"").append(escape(currentName.trim())).append("\",");
        json.append("\"shaped\":").append(shaped).append(",");
        json.append("\"grid\":[");
        for (int i = 0; i < 9; i++) {
            if (i > 0) json.append(",");
            // Always nine entries in row-major order. Null or empty slots are sent as "".
            json.append("\"").append(escape(grid[i] == null ? "" : grid[i])).append("\"");
        }
        json.append("],");
        json.append("\"output\":\"").append(escape(output)).append("\",");
        json.append("\"count\":").append(parsedCount);

        // Only ship `outputComponents` when the player kept the same output and
        // there's actually something to send. Picking a new output drops them.
        if (outputPickedStack == null && !output.isEmpty() && initialOutputComponentsJson != null
                && !initialOutputComponentsJson.isEmpty()) {
            // Appended raw because it already holds JSON; quoting it would turn it into a string.
            json.append(",\"outputComponents\":").append(initialOutputComponentsJson);
        }
        json.append("}");

        // Send a single copy of the freshly picked output stack along with the
        // JSON; empty when no new output was picked.
        class_1799 override = class_1799.field_8037;
        // The amount travels in the JSON count, so the sent copy is cut to 1 while
        // outputPickedStack keeps its own count.
        if (outputPickedStack != null && !outputPickedStack.method_7960()) {
            override = outputPickedStack.method_7972();
            override.method_7939(1);
        }
        ClientPlayNetworking
                .send(new RecipeActionC2SPayload(json.toString(), override));
        // Returns to parent right after sending; nothing here waits for a reply.
        this.field_22787.method_1507(parent);
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
     * doubled again: a"b becomes a\"b. A null input becomes "".
     */
    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, TITLE_Y, 0xFFFFFF);

        // Name label sits above the EditBox; no overlap with the box itself.
        int nameX = this.field_22789 / 2 - 140;
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.name_label"),
                nameX, NAME_LABEL_Y, 0xFFFFFF, false);

        int left = gridLeft();
        int top = gridTop();

        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.crafting_instruction"),
                nameX, INSTRUCTION_Y, 0xAAAAAA, false);

        // Ingredients caption directly above the grid.
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.ingredients_header"),
                left, HEADER_Y, 0xFFFFFF, false);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int idx = row * 3 + col;
                int x = left + col * SLOT_SIZE;
                int y = top + row * SLOT_SIZE;
                // Boxes are SLOT_SIZE - 2 wide, the same area method_25402 tests for clicks.
                guiGraphics.method_25294(x, y, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, 0x55000000);
                String item = grid[idx];
                if (item != null && !item.isEmpty()) {
                    // Ingredients are drawn from their stored id alone, one item each.
                    class_1799 stack = RecipeClientData.itemStackOf(item, 1);
                    guiGraphics.method_51427(stack, x + 3, y + 3);
                }
            }
        }

        guiGraphics.method_51433(this.field_22793, "->", left + 3 * SLOT_SIZE + 6, top + SLOT_SIZE, 0xFFFFFF, false);

        // Result preview: the output slot on the right showing the picked item and
        // the user-typed quantity.
        int ox = outputX(), oy = outputY();
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.result_header"),
                ox, HEADER_Y, 0xFFFFFF, false);
        guiGraphics.method_25294(ox, oy, ox + SLOT_SIZE - 2, oy + SLOT_SIZE - 2, 0x55000000);
        if (output != null && !output.isEmpty()) {
            int shownCount;
            // The preview only floors the amount at 1; the clamp to 99 happens in save.
            try { shownCount = Math.max(1, Integer.parseInt(countBox.method_1882().trim())); }
            catch (NumberFormatException ex) { shownCount = 1; }

            class_1799 outStack;
            if (outputPickedStack != null && !outputPickedStack.method_7960()) {
                // The preview draws a copy, so setting its count never touches the stack kept for
                // save.
                outStack = outputPickedStack.method_7972();
                outStack.method_7939(shownCount);
            } else {
                outStack = RecipeClientData.itemStackOf(output, shownCount);
            }
            guiGraphics.method_51427(outStack, ox + 3, oy + 3);
            guiGraphics.method_51431(this.field_22793, outStack, ox + 3, oy + 3);

            // Tag shown when the original output components will be kept — only
            // when editing an existing recipe and the user has not picked a new output.
            if (outputPickedStack == null && initialOutputComponentsJson != null
                    && !initialOutputComponentsJson.isEmpty()) {
                // Shown under the same condition save uses to send outputComponents, so the tag
                // matches what will be sent.
                guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.keeps_nbt"),
                        ox + SLOT_SIZE + 8, oy + 8, 0xFFAA00, false);
            }
        }

        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.count_label"),
                ox, cantidadLabelY(), 0xFFFFFF, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int left = gridLeft();
        int top = gridTop();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int idx = row * 3 + col;
                int x = left + col * SLOT_SIZE;
                int y = top + row * SLOT_SIZE;
                // The hit area is the drawn 22-pixel box. Clicks in the 2-pixel gaps fall through
                // to the super call.
                if (mouseX >= x && mouseX < x + SLOT_SIZE - 2 && mouseY >= y && mouseY < y + SLOT_SIZE - 2) {
                    openPickerForGrid(idx);
                    return true;
                }
            }
        }
        int ox = outputX(), oy = outputY();
        if (mouseX >= ox && mouseX < ox + SLOT_SIZE - 2 && mouseY >= oy && mouseY < oy + SLOT_SIZE - 2) {
            openPickerForOutput();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void openPickerForGrid(int idx) {
        // Widget text is saved first because opening the picker leaves this screen, and
        // method_25426 later rebuilds the boxes from the saved fields.
        syncFromWidgets();
        // The clear button appears only for a filled slot, and clearing stores "" rather than
        // null.
        boolean hasItem = grid[idx] != null && !grid[idx].isEmpty();
        // Only the item's registry id is kept for an ingredient, so components on the picked stack
        // never reach the grid.
        this.field_22787.method_1507(new ItemPickerScreen(this,
                stack -> grid[idx] = class_7923.field_41178.method_10221(stack.method_7909()).toString(),
                hasItem ? () -> grid[idx] = "" : null));
    }

    private void openPickerForOutput() {
        syncFromWidgets();
        // Show the "clear" button only when there's actually something to clear —
        // a brand-new empty output has nothing to delete.
        boolean hasItem = output != null && !output.isEmpty();
        this.field_22787.method_1507(new ItemPickerScreen(this, stack -> {
            // Store the item id under `output` for the JSON and the full stack
            // for the preview and the payload.
            output = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            // The copy carries the picked stack's components into the preview and the sent stack.
            // A non-null value also stops save from sending the original outputComponents.
            outputPickedStack = stack.method_7972();
        }, hasItem ? () -> {
            // Clearing resets both fields together.
            output = "";
            outputPickedStack = null;
        } : null));
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
