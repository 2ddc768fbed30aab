package com.garrofen.client.gui;

import com.garrofen.client.RecipeClientData;
import com.garrofen.client.SmeltingClientData;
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
 * Pantalla "nueva/editar receta de fundición": el panel principal muestra input, "->" y output,
 * gestionados con {@link ItemPickerScreen}. Debajo, una fila por horno (Horno / Alto Horno /
 * Ahumador / Fogata), cada una con: el nombre del horno (toggle on/off clickeable, estilo
 * casillas de verificación) y un textbox chico con los segundos de cocción A LA DERECHA del botón,
 * en la MISMA fila.
 */
@Environment(EnvType.CLIENT)
public class SmeltingEditorScreen extends class_437 {

    private static final int SLOT_SIZE = 24;
    private static final int TITLE_Y = 10;
    private static final int NAME_LABEL_Y = 26;
    private static final int NAME_BOX_Y = 37;
    private static final int INSTRUCTION_Y = 66;
    private static final int HEADER_Y = 84;
    private static final int SLOT_TOP = 98;
    /** Encabezado de la sección "Aplicar en:", debajo del bloque slot/count. */
    private static final int APPLIANCES_HEADER_Y = 172;
    /** Primera fila de "Aplicar en:" — una por horno, debajo del encabezado. */
    private static final int APPLIANCES_TOP = 184;
    private static final int ROW_HEIGHT = 24;

    /** Claves de los hornos por orden fijo: {@code [Horno, Alto Horno, Ahumador, Fogata]}. */
    private static final String[] TOGGLE_KEYS = {"inFurnace", "inBlastFurnace", "inSmoker", "inCampfire"};
    private static final String[] SECONDS_KEYS = {"furnaceSeconds", "blastFurnaceSeconds", "smokerSeconds", "campfireSeconds"};
    /**
     * Clave i18n del NOMBRE traducido de cada horno; se arma el texto del botón concatenando un
     * prefijo "[X]"/"[ ]" + la traducción del nombre.
     */
    private static final String[] APPLIANCE_NAME_KEYS = {
        "customcrafts.gui.appliance_furnace",
        "customcrafts.gui.appliance_blast_furnace",
        "customcrafts.gui.appliance_smoker",
        "customcrafts.gui.appliance_campfire",
    };
    /** Segundos por defecto de cada horno, también usados si el textbox queda vacío/ilegal. */
    private static final int[] DEFAULT_SECONDS = {10, 5, 5, 30};

    /**
     * The screen reopened by Cancel and after a save.
     */
    private final class_437 parent;
    private final String editingId; // null = NUEVA, no null = EDITAR
    /** ID del ítem de entrada (slot único de arriba). */
    private String input = "";
    private String output = "";
    private final boolean[] applianceOn = new boolean[4];
    private final String[] applianceSecondsText = new String[4];
    /** Componentes del output recibidos del server: en el caso de edición, se conservan al guardar. */
    private final String initialOutputComponentsJson;

    private class_1799 outputPickedStack; // null = conservar 'output' + initialOutputComponentsJson; no-null = recién elegido por dialog
    private String currentName;
    /** Cantidad de salida (texto del countBox). */
    private String currentCountText;
    private class_342 nameBox;
    private class_342 countBox; // cantidad de output (debajo del slot output)
    private final class_4185[] applianceButtons = new class_4185[4];
    private final class_342[] applianceBoxes = new class_342[4];

    /**
     * A null existing builds an empty "new" form; otherwise every field is loaded from it. Stored
     * counts and seconds below 1 are raised to 1, the same minimum save() enforces.
     */
    public SmeltingEditorScreen(class_437 parent, SmeltingClientData existing) {
        super(class_2561.method_43471(existing == null ? "customcrafts.gui.new_smelting_editor_title" : "customcrafts.gui.edit_smelting_editor_title"));
        this.parent = parent;
        // Filled before the edit branch, so a new recipe shows each appliance's default time even
        // for appliances that are off.
        for (int i = 0; i < 4; i++) applianceSecondsText[i] = String.valueOf(DEFAULT_SECONDS[i]);
        if (existing != null) {
            this.editingId = existing.id();
            this.input = existing.input() == null ? "" : existing.input();
            this.output = existing.output() == null ? "" : existing.output();
            this.currentCountText = String.valueOf(Math.max(1, existing.count()));
            this.initialOutputComponentsJson = existing.outputComponentsJson();
            this.applianceOn[0] = existing.inFurnace();
            this.applianceSecondsText[0] = String.valueOf(Math.max(1, existing.furnaceSeconds()));
            this.applianceOn[1] = existing.inBlastFurnace();
            this.applianceSecondsText[1] = String.valueOf(Math.max(1, existing.blastFurnaceSeconds()));
            this.applianceOn[2] = existing.inSmoker();
            this.applianceSecondsText[2] = String.valueOf(Math.max(1, existing.smokerSeconds()));
            this.applianceOn[3] = existing.inCampfire();
            this.applianceSecondsText[3] = String.valueOf(Math.max(1, existing.campfireSeconds()));
        } else {
            this.editingId = null;
            this.currentCountText = "1";
            this.initialOutputComponentsJson = null;
            this.applianceOn[0] = true; // por defecto cada receta nueva cocina al menos en Horno
        }
        // When editing, the name box starts with the current id. save() sends the name box text,
        // trimmed, as the id.
        this.currentName = this.editingId == null ? "" : this.editingId;
    }

    /**
     * The input slot sits 140 px left of centre and the output slot 70 px right of it, so on a 400
     * px wide screen they start at x 60 and x 270.
     */
    private int inputX() { return this.field_22789 / 2 - 140; }
    private int outputX() { return this.field_22789 / 2 + 70; }
    /** El bloque de count está alineado debajo del slot output (columna derecha). */
    private int cantidadLabelY() { return 132; }
    private int cantidadBoxY() { return cantidadLabelY() + 12; }
    /** Fin del contenido central; los botones de abajo se ubican por debajo de esto. */
    private int contentBottom() { return Math.max(280, cantidadBoxY() + 18); }

    @Override
    protected void method_25426() {
        int nameX = inputX();
        this.nameBox = new class_342(this.field_22793, nameX, NAME_BOX_Y, 180, 20, class_2561.method_43471("customcrafts.gui.name_label"));
        this.nameBox.method_1880(48);
        this.nameBox.method_1852(this.currentName);
        this.method_37063(this.nameBox);

        // count: alineado en la columna derecha, debajo del output.
        this.countBox = new class_342(this.field_22793, outputX(), cantidadBoxY(), 50, 18, class_2561.method_43471("customcrafts.gui.count_label"));
        this.countBox.method_1880(3);
        this.countBox.method_1852(this.currentCountText);
        this.method_37063(this.countBox);

        // Index i ties together TOGGLE_KEYS, SECONDS_KEYS, APPLIANCE_NAME_KEYS, DEFAULT_SECONDS
        // and the per-appliance arrays, so all of them must keep the same order and length 4.
        for (int i = 0; i < 4; i++) {
            final int idx = i;
            int rowY = APPLIANCES_TOP + i * ROW_HEIGHT;
            // Fila "Aplicar en": el horno NOMBRE-clickeable a la izquierda y el textbox CHICO de
            // segundos a la DERECHA del botón, en la MISMA fila.
            class_4185 toggle = class_4185.method_46430(applianceLabel(idx), btn -> {
                // The label is built from applianceOn, so it must be rebuilt after the flip or the
                // button would show the old state.
                this.applianceOn[idx] = !this.applianceOn[idx];
                this.applianceButtons[idx].method_25355(applianceLabel(idx));
            }).method_46434(nameX, rowY, 150, 20).method_46431();
            this.applianceButtons[idx] = toggle;
            this.method_37063(toggle);

            // The box sits at +235, past the 150 px button and the seconds label drawn at +160 in
            // the render method.
            class_342 secondsBox = new class_342(this.field_22793, nameX + 235, rowY + 1, 45, 18, class_2561.method_43471("customcrafts.gui.seconds_label"));
            secondsBox.method_1880(4);
            // Widgets are rebuilt from the text fields each time this screen is initialised, which
            // is why syncFromWidgets() runs before leaving for the item picker.
            secondsBox.method_1852(this.applianceSecondsText[i]);
            this.applianceBoxes[i] = secondsBox;
            this.method_37063(secondsBox);
        }

        // The buttons follow the screen bottom on tall windows but never rise into the content. A
        // 400 px high screen gives max(345, 310) = 345, with Save and Cancel at y 372.
        int buttonsY = Math.max(this.field_22790 - 55, contentBottom() + 30);
        int saveRowY = buttonsY + 27;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.save"), b -> this.save())
            .method_46434(nameX, saveRowY, 90, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.cancel"), b -> this.field_22787.method_1507(this.parent))
            .method_46434(nameX + 100, saveRowY, 90, 20).method_46431());
    }

    private class_2561 applianceLabel(int idx) {
        String prefix = this.applianceOn[idx] ? "[X] " : "[ ] ";
        return class_2561.method_43470(prefix).method_10852(class_2561.method_43471(APPLIANCE_NAME_KEYS[idx]));
    }

    /**
     * Copies typed text back into the fields. The null checks cover calls made before the widgets
     * exist.
     */
    private void syncFromWidgets() {
        if (this.nameBox != null) this.currentName = this.nameBox.method_1882();
        if (this.countBox != null) this.currentCountText = this.countBox.method_1882();
        for (int i = 0; i < 4; i++) {
            if (this.applianceBoxes[i] != null) this.applianceSecondsText[i] = this.applianceBoxes[i].method_1882();
        }
    }

    /**
     * Empty, non-numeric or int-overflowing text falls back, and the fallback is clamped too. With
     * min 1 and max 3600: "0" gives 1, "5000" gives 3600, and " 12 " gives 12.
     */
    private static int parseIntOr(String text, int fallback, int min, int max) {
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            value = fallback;
        }
        return Math.max(min, Math.min(value, max));
    }

    private void save() {
        syncFromWidgets();
        int parsedCount = parseIntOr(this.currentCountText, 1, 1, 99);
        // Every entry is appended with a trailing comma. The count entry and the appliance entries
        // are always written, so the final character is always a comma before it is cut off.
        StringBuilder json = new StringBuilder();
        json.append("{\"action\":\"save_smelting\",");
        json.append("\"id\":\"").append(escape(this.currentName.trim())).append("\",");
        json.append("\"input\":\"").append(escape(this.input)).append("\",");
        json.append("\"output\":\"").append(escape(this.output)).append("\",");
        json.append("\"count\":").append(parsedCount).append(",");
        for (int i = 0; i < 4; i++) {
            // A blank or invalid seconds box saves that appliance's default time, not 0.
            int seconds = parseIntOr(this.applianceSecondsText[i], DEFAULT_SECONDS[i], 1, 3600);
            json.append("\"").append(TOGGLE_KEYS[i]).append("\":").append(this.applianceOn[i]).append(",");
            json.append("\"").append(SECONDS_KEYS[i]).append("\":").append(seconds).append(",");
        }
        // The components JSON is inserted raw, not as a string. It is sent only when the output
        // was not picked again in this session, the same condition that shows the keeps_nbt hint.
        if (this.outputPickedStack == null && !this.output.isEmpty() && this.initialOutputComponentsJson != null && !this.initialOutputComponentsJson.isEmpty()) {
            json.append("\"outputComponents\":").append(this.initialOutputComponentsJson).append(",");
        }
        json.setLength(json.length() - 1);
        json.append("}");

        // With no freshly picked output, an empty stack is sent and the output travels only as an
        // id in the JSON.
        class_1799 toSend = class_1799.field_8037;
        if (this.outputPickedStack != null && !this.outputPickedStack.method_7960()) {
            toSend = this.outputPickedStack.method_7972();
            // The item is sent as one unit. The recipe amount travels separately in "count".
            toSend.method_7939(1);
        }
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json.toString(), toSend));
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Only backslashes and double quotes are escaped, so that the value stays inside its JSON
     * string. Null becomes an empty string.
     */
    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, TITLE_Y, 0xFFFFFF);

        int nameX = inputX();
        // Label arriba de la caja de nombre.
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.name_label"), nameX, NAME_LABEL_Y, 0xFFFFFF, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.smelting_instruction"), nameX, INSTRUCTION_Y, 0xAAAAAA, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.ingredient_header"), nameX, HEADER_Y, 0xFFFFFF, false);

        int ix = inputX();
        guiGraphics.method_25294(ix, SLOT_TOP, ix + SLOT_SIZE - 2, SLOT_TOP + SLOT_SIZE - 2, 0x55000000);
        if (this.input != null && !this.input.isEmpty()) {
            guiGraphics.method_51427(RecipeClientData.itemStackOf(this.input, 1), ix + 3, SLOT_TOP + 3);
        }

        guiGraphics.method_51433(this.field_22793, "->", ix + SLOT_SIZE + 6, SLOT_TOP + 4, 0xFFFFFF, false);

        int ox = outputX();
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.result_header"), ox, HEADER_Y, 0xFFFFFF, false);
        guiGraphics.method_25294(ox, SLOT_TOP, ox + SLOT_SIZE - 2, SLOT_TOP + SLOT_SIZE - 2, 0x55000000);
        if (this.output != null && !this.output.isEmpty()) {
            // The preview uses the count box's text, clamped to 1..99 like save().
            int shownCount = parseIntOr(this.countBox.method_1882(), 1, 1, 99);
            class_1799 outStack;
            if (this.outputPickedStack != null && !this.outputPickedStack.method_7960()) {
                outStack = this.outputPickedStack.method_7972();
                outStack.method_7939(shownCount);
            } else {
                // Edición: 'output' vino solo como ID; reconstruimos el ítem para que se vea.
                outStack = RecipeClientData.itemStackOf(this.output, shownCount);
            }
            guiGraphics.method_51427(outStack, ox + 3, SLOT_TOP + 3);
            guiGraphics.method_51431(this.field_22793, outStack, ox + 3, SLOT_TOP + 3);
            // Shows that the saved output components will be kept, under the same condition save()
            // uses to send them.
            if (this.outputPickedStack == null && this.initialOutputComponentsJson != null && !this.initialOutputComponentsJson.isEmpty()) {
                guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.keeps_nbt"), ox + SLOT_SIZE + 8, SLOT_TOP + 8, 0xFFAA00, false);
            }
        }

        // Label COUNT del output, justo arriba de su casilla y alineado a su misma columna.
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.count_label"), ox, cantidadLabelY(), 0xFFFFFF, false);

        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.apply_in_header"), nameX, APPLIANCES_HEADER_Y, 0xFFFFFF, false);
        for (int i = 0; i < 4; i++) {
            int rowY = APPLIANCES_TOP + i * ROW_HEIGHT;
            guiGraphics.method_51439(this.field_22793, class_2561.method_43471("customcrafts.gui.seconds_label"), nameX + 160, rowY + 6, 0xFFFFFF, false);
        }
    }

    /**
     * "Slot clicker": click en input → dialog de items para la entrada; click en output → dialog de
     * items para el resultado.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int ix = inputX();
        // The hit area matches the drawn 22 x 22 slot square. It is checked before the base
        // handler, so slot clicks never reach the widgets.
        if (mouseX >= ix && mouseX < ix + SLOT_SIZE - 2 && mouseY >= SLOT_TOP && mouseY < SLOT_TOP + SLOT_SIZE - 2) {
            this.openPickerForInput();
            return true;
        }
        int ox = outputX();
        if (mouseX >= ox && mouseX < ox + SLOT_SIZE - 2 && mouseY >= SLOT_TOP && mouseY < SLOT_TOP + SLOT_SIZE - 2) {
            this.openPickerForOutput();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void openPickerForInput() {
        // Saves typed text before switching screens, because coming back from the picker rebuilds
        // the widgets from these fields.
        this.syncFromWidgets();
        boolean hasItem = this.input != null && !this.input.isEmpty();
        // A clear action is passed only when the slot already holds an item; otherwise null is
        // passed.
        this.field_22787.method_1507(new ItemPickerScreen(this,
            stack -> this.input = class_7923.field_41178.method_10221(stack.method_7909()).toString(),
            hasItem ? () -> this.input = "" : null));
    }

    private void openPickerForOutput() {
        this.syncFromWidgets();
        boolean hasItem = this.output != null && !this.output.isEmpty();
        // A picked output replaces both the id and the stored stack. Clearing the output drops
        // both.
        this.field_22787.method_1507(new ItemPickerScreen(this, stack -> {
            this.output = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            // Capturamos el ítem REAL (componentes y todo) para enviarlo al guardar.
            this.outputPickedStack = stack.method_7972();
        }, hasItem ? () -> { this.output = ""; this.outputPickedStack = null; } : null));
    }

    @Override
    public boolean method_25421() { return false; }
}
