/*
 * Keeps the server's crafting and smelting recipes in two insertion-ordered maps keyed by
 * sanitized id, loaded from and saved to two JSON index files in a customcrafts folder. After each
 * save or delete, the index is written, the generated datapack folder is wiped and rebuilt from
 * both maps, and reload and datapack enable commands run so the game picks up the files. One
 * instance exists at a time, created and loaded by get and replaced when a different server object
 * is passed. toJson produces the editor snapshot, and the static helpers encode item components
 * and validate ids and items.
 */
package com.garrofen.recipe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garrofen.CustomCrafts;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.class_6903;
import net.minecraft.class_7923;
import net.minecraft.class_9326;
import net.minecraft.server.MinecraftServer;

/**
 * Gestor server-side de recetas de crafteo y fundicion.
 * Mantiene un indice JSON interno en la carpeta del mundo y reconstruye
 * un datapack generado dinamicamente (customcrafts_dynamic) que
 * vanilla convierte en receta[s] normal[es]. Tras cada cambio aplica un /reload.
 */
public final class RecipeStore {
    /**
     * Folder name of the generated pack, also used in PACK_SELECTOR when the pack is enabled.
     */
    public static final String PACK_ID = "customcrafts_dynamic";
    /** Selector que usa /datapack enable para referirse a un pack de carpeta. */
    public static final String PACK_SELECTOR = "file/" + PACK_ID;
    /**
     * Recipe files go under data/customcrafts/recipe, so an entry with id "x" becomes the recipe
     * customcrafts:x.
     */
    public static final String RECIPE_NAMESPACE = "customcrafts";
    /**
     * Written as pack_format into the generated pack.mcmeta.
     */
    private static final int PACK_FORMAT = 46;

    /**
     * Pretty printing applies to both index files, every generated datapack file and the toJson
     * snapshot.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared by get and reset, both synchronized on the class; reset clears it, so the next get
     * builds and loads a fresh store.
     */
    private static RecipeStore instance;

    private final MinecraftServer server;
    private final Path indexFile;
    private final Path smeltingIndexFile;
    private final Path datapackDir;
    /**
     * Insertion order is kept, so the snapshot and the generated files follow load or save order;
     * saving an existing id again keeps its position.
     */
    private final Map<String, RecipeDefinition> recipes = new LinkedHashMap<>();
    private final Map<String, SmeltingRecipeDefinition> smeltingRecipes = new LinkedHashMap<>();

    private RecipeStore(MinecraftServer server) {
        this.server = server;
        // Both index files resolve into the same customcrafts folder, so writeIndex creates only
        // that one parent directory.
        this.indexFile = server.method_27050(class_5218.field_24188).resolve("customcrafts").resolve("recipes.json");
        this.smeltingIndexFile = server.method_27050(class_5218.field_24188).resolve("customcrafts").resolve("smelting.json");
        // The pack folder sits under a different server path from the index files and is owned
        // entirely by this class, since regenerateDatapack deletes it whole.
        this.datapackDir = server.method_27050(class_5218.field_24186).resolve(PACK_ID);
    }

    /** Devuelve el store del servidor, (re)cargando si cambio de mundo. */
    public static synchronized RecipeStore get(MinecraftServer server) {
        // Compared by identity, so any new server object triggers a fresh load, even one for the
        // same world.
        if (instance == null || instance.server != server) {
            instance = new RecipeStore(server);
            // load can regenerate the pack and run commands, and it does so while the class lock
            // is held.
            instance.load();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    private void load() {
        // Both maps are cleared first, so a file that is missing or unreadable leaves its map
        // empty and does not keep stale entries.
        recipes.clear();
        smeltingRecipes.clear();
        if (Files.exists(indexFile)) {
            try (Reader reader = Files.newBufferedReader(indexFile, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, which the check below treats as no recipes;
                // a parse error is logged and that map stays empty.
                Map<String, RecipeDefinition> loaded = GSON.fromJson(reader,
                        new TypeToken<Map<String, RecipeDefinition>>() {}.getType());
                if (loaded != null) {
                    recipes.putAll(loaded);
                }
            } catch (IOException | JsonSyntaxException e) {
                CustomCrafts.LOGGER.error("[CustomCrafts] No se pudo leer recipes.json", e);
            }
        }
        if (Files.exists(smeltingIndexFile)) {
            try (Reader reader = Files.newBufferedReader(smeltingIndexFile, StandardCharsets.UTF_8)) {
                Map<String, SmeltingRecipeDefinition> loaded = GSON.fromJson(reader,
                        new TypeToken<Map<String, SmeltingRecipeDefinition>>() {}.getType());
                if (loaded != null) {
                    smeltingRecipes.putAll(loaded);
                }
            } catch (IOException | JsonSyntaxException e) {
                CustomCrafts.LOGGER.error("[CustomCrafts] No se pudo leer smelting.json", e);
            }
        }
        // Runs when there is anything to publish, or when an old pack folder must be wiped; with
        // empty indexes and an existing folder, the pack is rebuilt with no recipes. With no data
        // and no folder, no command runs.
        if (!recipes.isEmpty() || !smeltingRecipes.isEmpty() || Files.exists(datapackDir)) {
            regenerateDatapack();
            activate();
        }
    }

    // ---------------------------------------------------------------- crafting

    /** Crea o actualiza una receta de crafteo. */
    public synchronized String saveRecipe(String rawId, RecipeDefinition def) {
        // The stored key can differ from rawId, for example "My Sword" becomes "my_sword"; callers
        // must use the returned id, and an existing key is overwritten.
        String id = sanitizeId(rawId);
        recipes.put(id, def);
        persistAndActivate();
        return id;
    }

    public synchronized void deleteRecipe(String id) {
        // The id is not sanitized here, so it must match a stored key exactly; an unknown id still
        // rewrites the files and reloads.
        recipes.remove(id);
        persistAndActivate();
    }

    // ----------------------------------------------------------------- smelting

    /** Crea o actualiza una receta de fundicion. */
    public synchronized String saveSmeltingRecipe(String rawId, SmeltingRecipeDefinition def) {
        String id = sanitizeId(rawId);
        smeltingRecipes.put(id, def);
        persistAndActivate();
        return id;
    }

    /**
     * Same rule as deleteRecipe: the key must match exactly, and the files are rebuilt and
     * reloaded even when nothing was removed.
     */
    public synchronized void deleteSmeltingRecipe(String id) {
        smeltingRecipes.remove(id);
        persistAndActivate();
    }

    /**
     * The order matters: the index is saved, the pack files are rebuilt, and only then does reload
     * run, so it reads the new files. Each step logs its own IO errors instead of throwing, so
     * later steps still run.
     */
    private void persistAndActivate() {
        writeIndex();
        regenerateDatapack();
        activate();
    }

    // ----------------------------------------------------------------- snapshot

    /**
     * Snapshot completo de recetas editables como JSON, con componentes del item
     * serializados con el formato registry.
     */
    public synchronized String toJson() {
        JsonArray craftingArr = new JsonArray();
        for (Map.Entry<String, RecipeDefinition> entry : recipes.entrySet()) {
            RecipeDefinition def = entry.getValue();
            JsonObject obj = new JsonObject();
            obj.addProperty("id", entry.getKey());
            obj.addProperty("shaped", def.shaped);

            JsonArray grid = new JsonArray();
            // Null slots become "" so the client always gets strings; the array keeps whatever
            // length def.grid has.
            for (String item : def.grid) grid.add(item == null ? "" : item);
            obj.add("grid", grid);

            JsonArray counts = new JsonArray();
            int[] gridCounts = def.gridCounts;
            // Always nine counts, each at least 1: with gridCounts null every slot gives 1, and
            // {0, 3} gives 1, 3, then seven 1s.
            for (int i = 0; i < 9; i++) {
                counts.add(gridCounts != null && i < gridCounts.length ? Math.max(1, gridCounts[i]) : 1);
            }
            obj.add("gridCounts", counts);

            obj.addProperty("output", def.output);
            obj.addProperty("count", def.count);
            // The stored components string is parsed, so it appears as nested JSON rather than a
            // quoted string; it is left out when empty or unparsable.
            addComponentsIfPresent(obj, def.outputComponentsJson);
            craftingArr.add(obj);
        }

        JsonArray smeltingArr = new JsonArray();
        // Every smelting entry is included, even one with no oven flag set, which
        // regenerateDatapack writes no file for.
        for (Map.Entry<String, SmeltingRecipeDefinition> entry : smeltingRecipes.entrySet()) {
            SmeltingRecipeDefinition def = entry.getValue();
            JsonObject obj = new JsonObject();
            obj.addProperty("id", entry.getKey());
            obj.addProperty("input", def.input);
            obj.addProperty("output", def.output);
            obj.addProperty("count", def.count);
            obj.addProperty("inFurnace", def.inFurnace);
            obj.addProperty("furnaceSeconds", def.furnaceSeconds);
            obj.addProperty("inBlastFurnace", def.inBlastFurnace);
            obj.addProperty("blastFurnaceSeconds", def.blastFurnaceSeconds);
            obj.addProperty("inSmoker", def.inSmoker);
            obj.addProperty("smokerSeconds", def.smokerSeconds);
            obj.addProperty("inCampfire", def.inCampfire);
            obj.addProperty("campfireSeconds", def.campfireSeconds);
            addComponentsIfPresent(obj, def.outputComponentsJson);
            smeltingArr.add(obj);
        }

        JsonObject root = new JsonObject();
        root.add("crafting", craftingArr);
        root.add("smelting", smeltingArr);
        // The root holds two arrays, "crafting" and "smelting", each with one object per stored
        // id.
        return GSON.toJson(root);
    }

    private static void addComponentsIfPresent(JsonObject obj, String componentsJson) {
        if (componentsJson == null || componentsJson.isEmpty()) {
            return;
        }
        try {
            obj.add("outputComponents", JsonParser.parseString(componentsJson));
        } catch (JsonSyntaxException ignored) {
            // JSON inconsistente: se ignora el componente.
        }
    }

    // ------------------------------------------------------- generacion datapack

    private void writeIndex() {
        // If writing recipes.json fails, smelting.json is not attempted; the error is logged and
        // the maps in memory stay unchanged.
        try {
            Files.createDirectories(indexFile.getParent());
            try (Writer writer = Files.newBufferedWriter(indexFile, StandardCharsets.UTF_8)) {
                // Gson writes each definition's public fields as stored, without the clamping that
                // toJson and the recipe builders apply.
                GSON.toJson(recipes, writer);
            }
            try (Writer writer = Files.newBufferedWriter(smeltingIndexFile, StandardCharsets.UTF_8)) {
                GSON.toJson(smeltingRecipes, writer);
            }
        } catch (IOException e) {
            CustomCrafts.LOGGER.error("[CustomCrafts] No se pudo guardar el \u00edndice de recetas", e);
        }
    }

    private void regenerateDatapack() {
        try {
            // Wiping the folder first is what makes a removed entry disappear: only files for
            // entries still in the maps are written again.
            deleteRecursively(datapackDir); // siempre limpio: borrar = retirar receta
            Path recipeDir = datapackDir.resolve("data").resolve(RECIPE_NAMESPACE).resolve("recipe");
            Files.createDirectories(recipeDir);

            JsonObject pack = new JsonObject();
            pack.addProperty("pack_format", PACK_FORMAT);
            pack.addProperty("description", "CustomCrafts dynamic recipes (auto-generado, no editar a mano)");
            JsonObject meta = new JsonObject();
            meta.add("pack", pack);
            Files.writeString(datapackDir.resolve("pack.mcmeta"), GSON.toJson(meta), StandardCharsets.UTF_8);

            // Crafteo: una receta vanilla por entrada.
            for (Map.Entry<String, RecipeDefinition> entry : recipes.entrySet()) {
                JsonObject recipeJson = buildRecipeJson(entry.getValue());
                // The entry stays in the index but produces no recipe file until it is complete.
                if (recipeJson == null) continue; // receta incompleta -> se omite
                Files.writeString(recipeDir.resolve(entry.getKey() + ".json"), GSON.toJson(recipeJson),
                        StandardCharsets.UTF_8);
            }

            // Smelting: una receta vanilla por cada horno que lleve marcado.
            for (Map.Entry<String, SmeltingRecipeDefinition> entry : smeltingRecipes.entrySet()) {
                SmeltingRecipeDefinition def = entry.getValue();
                // Entries missing input or output are skipped. For the rest, each flagged oven
                // writes its own file, for example id "ore" with furnace and smoker flags gives
                // ore_furnace.json and ore_smoker.json.
                if (def.input == null || def.input.isEmpty() || def.output == null || def.output.isEmpty()) {
                    continue;
                }
                String id = entry.getKey();
                if (def.inFurnace) {
                    writeSmeltingFile(recipeDir, id + "_furnace", def, "minecraft:smelting", def.furnaceSeconds);
                }
                if (def.inBlastFurnace) {
                    writeSmeltingFile(recipeDir, id + "_blast_furnace", def, "minecraft:blasting", def.blastFurnaceSeconds);
                }
                if (def.inSmoker) {
                    writeSmeltingFile(recipeDir, id + "_smoker", def, "minecraft:smoking", def.smokerSeconds);
                }
                if (def.inCampfire) {
                    writeSmeltingFile(recipeDir, id + "_campfire", def, "minecraft:campfire_cooking", def.campfireSeconds);
                }
            }
        } catch (IOException e) {
            // An IO failure partway through leaves the pack with only the files written so far,
            // and persistAndActivate still reloads with them.
            CustomCrafts.LOGGER.error("[CustomCrafts] No se pudo escribir el datapack", e);
        }
    }

    /**
     * The file name becomes the recipe path, so the oven suffix keeps each oven variant's id
     * unique.
     */
    private void writeSmeltingFile(Path recipeDir, String fileName, SmeltingRecipeDefinition def,
                                   String vanillaType, int seconds) throws IOException {
        JsonObject json = buildSmeltingRecipeJson(def, vanillaType, seconds);
        Files.writeString(recipeDir.resolve(fileName + ".json"), GSON.toJson(json), StandardCharsets.UTF_8);
    }

    private static JsonObject buildSmeltingRecipeJson(SmeltingRecipeDefinition def, String vanillaType, int seconds) {
        JsonObject result = new JsonObject();
        // The result is built the same way as in buildRecipeJson: item id, count raised to at
        // least 1, and components only if they parse.
        result.addProperty("id", def.output);
        result.addProperty("count", Math.max(1, def.count));
        if (def.outputComponentsJson != null && !def.outputComponentsJson.isEmpty()) {
            try {
                result.add("components", JsonParser.parseString(def.outputComponentsJson));
            } catch (JsonSyntaxException ignored) {
                // JSON inconsistente: se omite el componente.
            }
        }

        JsonObject json = new JsonObject();
        json.addProperty("type", vanillaType);
        // The ingredient is the plain item id string, so one item type matches.
        json.addProperty("ingredient", def.input);
        json.add("result", result);
        // segundos -> ticks
        json.addProperty("cookingtime", Math.max(1, seconds) * 20);
        return json;
    }

    /** Ejecuta /reload y luego se garantiza el enable del pack. */
    private void activate() {
        // Both commands run with the same command source from method_3739.
        class_2168 source = server.method_3739();
        server.method_3734().method_44252(source, "reload");
        // The selector is quoted so "file/customcrafts_dynamic" is passed as one argument; this
        // runs after reload.
        server.method_3734().method_44252(source, "datapack enable \"" + PACK_SELECTOR + "\"");
    }

    /**
     * Convierte la definicion a JSON de receta vanilla con componentes
     * (result.components). Devuelve null si la receta no esta completa.
     */
    private static JsonObject buildRecipeJson(RecipeDefinition def) {
        // Without an output item there is no recipe, whether shaped or shapeless.
        if (def.output == null || def.output.isEmpty()) return null;

        JsonObject result = new JsonObject();
        result.addProperty("id", def.output);
        result.addProperty("count", Math.max(1, def.count));
        if (def.outputComponentsJson != null && !def.outputComponentsJson.isEmpty()) {
            try {
                result.add("components", JsonParser.parseString(def.outputComponentsJson));
            } catch (JsonSyntaxException ignored) {
                // JSON inconsistente: se omite el componente, la receta sigue vanilla.
            }
        }

        JsonObject json = new JsonObject();
        if (def.shaped) {
            // Crops the pattern to the smallest rectangle with items, so a recipe can be placed
            // anywhere on the grid. Example: sticks only in the middle column of the top two rows
            // give rows 0–1 and column 1, so the pattern is ["A", "A"].
            int[] bounds = trimBounds(def.grid);
            if (bounds == null) return null;
            int minRow = bounds[0], maxRow = bounds[1], minCol = bounds[2], maxCol = bounds[3];

            Map<String, Character> letters = new LinkedHashMap<>();
            // Letters go to distinct items in row-major order of first appearance, starting at
            // 'A'; nine cells allow at most nine letters (A to I). gridCounts is not used for
            // shaped recipes.
            char next = 'A';
            JsonArray pattern = new JsonArray();
            for (int r = minRow; r <= maxRow; r++) {
                StringBuilder row = new StringBuilder();
                for (int c = minCol; c <= maxCol; c++) {
                    String item = def.grid[r * 3 + c];
                    if (item == null || item.isEmpty()) {
                        // An empty cell inside the cropped rectangle becomes a space in the
                        // pattern row, which keeps the layout.
                        row.append(' ');
                    } else {
                        Character letter = letters.get(item);
                        if (letter == null) {
                            letter = next++;
                            letters.put(item, letter);
                        }
                        row.append(letter.charValue());
                    }
                }
                pattern.add(row.toString());
            }
            JsonObject key = new JsonObject();
            for (Map.Entry<String, Character> e : letters.entrySet()) {
                // The key maps each letter back to its item id string.
                key.addProperty(String.valueOf(e.getValue()), e.getKey());
            }
            json.addProperty("type", "minecraft:crafting_shaped");
            json.add("pattern", pattern);
            json.add("key", key);
            json.add("result", result);
        } else {
            JsonArray ingredients = new JsonArray();
            for (int i = 0; i < 9; i++) {
                String item = def.grid[i];
                if (item == null || item.isEmpty()) continue;
                // Each occupied slot repeats its item once per count. The same clamping as in
                // toJson applies: missing or non-positive counts count as 1.
                int slotCount = (def.gridCounts != null && i < def.gridCounts.length)
                        ? Math.max(1, def.gridCounts[i]) : 1;
                // The total stops at 9 entries: slot 0 iron with count 3 and slot 1 gold with
                // count 8 give 3 iron and 6 gold.
                for (int k = 0; k < slotCount && ingredients.size() < 9; k++) {
                    ingredients.add(item); // formato string de ingrediente en shapeless
                }
            }
            // An all-empty grid gives no shapeless recipe.
            if (ingredients.isEmpty()) return null;
            json.addProperty("type", "minecraft:crafting_shapeless");
            json.add("ingredients", ingredients);
            json.add("result", result);
        }
        return json;
    }

    /** [minRow, maxRow, minCol, maxCol] de las casillas con item, o null si vacio. */
    private static int[] trimBounds(String[] grid) {
        // Start values outside the 0..2 range, so any occupied cell replaces them; maxRow still -1
        // afterward means no cell held an item.
        int minRow = 3, maxRow = -1, minCol = 3, maxCol = -1;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // The grid is read in row-major order, so it must have at least nine entries.
                String v = grid[r * 3 + c];
                if (v == null || v.isEmpty()) continue;
                if (r < minRow) minRow = r;
                if (r > maxRow) maxRow = r;
                if (c < minCol) minCol = c;
                if (c > maxCol) maxCol = c;
            }
        }
        if (maxRow < 0) return null;
        return new int[]{minRow, maxRow, minCol, maxCol};
    }

    private static void deleteRecursively(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            List<Path> paths = new ArrayList<>();
            walk.forEach(paths::add);
            // In reverse path order every child comes before its parent, so each directory is
            // already empty when it is deleted.
            paths.sort(Comparator.reverseOrder());
            for (Path p : paths) {
                Files.delete(p);
            }
        }
    }

    /**
     * Serializa los cambios de componentes del item como texto JSON registry-encoded.
     * Devuelve null si el item no tiene cambios de componentes (o no se puede codificar).
     */
    public static String encodeComponentsPatch(MinecraftServer server, class_1799 stack) {
        // Gives null for a null or empty stack, a stack with no component changes, or a failed
        // encode; callers store null as "no components".
        if (stack == null || stack.method_7960()) return null;
        try {
            class_9326 patch = stack.method_57380();
            if (patch.method_57848()) return null;
            // Pairs JsonOps with the server's method_30611 value; the compact toString output is
            // what buildRecipeJson and buildSmeltingRecipeJson later parse into result components.
            class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, server.method_30611());
            DataResult<JsonElement> encoded = class_9326.field_49589.encodeStart(ops, patch);
            return encoded.result().map(JsonElement::toString).orElse(null);
        } catch (Exception e) {
            CustomCrafts.LOGGER.error("[CustomCrafts] No se pudieron codificar los components del item", e);
            return null;
        }
    }

    // ----------------------------------------------------------------- helpers

    /** Numero total de items que consume una receta (suma de los slots ocupados). */
    public static int totalIngredientCount(String[] grid, int[] gridCounts) {
        // Uses the same rule as toJson and the shapeless builder, but with no cap at 9: slots with
        // counts 3 and 8 give 11. The grid needs at least nine entries.
        int total = 0;
        for (int i = 0; i < 9; i++) {
            if (grid[i] == null || grid[i].isEmpty()) continue;
            total += (gridCounts != null && i < gridCounts.length) ? Math.max(1, gridCounts[i]) : 1;
        }
        return total;
    }

    public static boolean itemExists(String id) {
        // An id that cannot be parsed gives false; otherwise the answer comes from the field_41178
        // lookup.
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null) return false;
        return class_7923.field_41178.method_10250(rl);
    }

    /**
     * Tamano maximo de pila del item segun su stack por defecto.
     * Defecto 64 si el id es invalido o desconocido.
     */
    public static int maxStackSize(String id) {
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null) return 64;
        // An unparsable or unknown id falls back to 64; otherwise the value comes from the item's
        // default stack.
        class_1792 item = class_7923.field_41178.method_17966(rl).orElse(null);
        if (item == null) return 64;
        return item.method_7854().method_7914();
    }

    /** Normaliza un id de usuario a [a-z0-9_.-] valido para el path del identificador. */
    public static String sanitizeId(String raw) {
        // Null becomes "". Lowercasing and trimming happen before spaces turn into underscores, so
        // "  Iron Sword! " becomes "iron_sword".
        String s = raw == null ? "" : raw.toLowerCase(Locale.ROOT).trim();
        s = s.replace(' ', '_');
        // Removes every character outside a-z, 0-9, '_', '.' and '-', including accented letters.
        s = s.replaceAll("[^a-z0-9_.\\-]", "");
        // Only leading '_', '.' and '-' are removed, so "__x_" becomes "x_".
        s = s.replaceAll("^[_.\\-]+", "");
        // An input with nothing left, such as "!!!", gets a time-based id, so two such saves in
        // the same millisecond share one key.
        if (s.isEmpty()) s = "recipe_" + Long.toHexString(System.currentTimeMillis());
        // The 48-character cut comes after the other steps, so the result can end in '_', '.' or
        // '-'.
        if (s.length() > 48) s = s.substring(0, 48);
        return s;
    }
}
