/*
 * Exercises the crafting recipe editor end to end, through the Session UI helpers and through raw
 * actions sent with act, then reads back what was written. That output is one JSON file per recipe
 * under the dynamic datapack folder, plus the recipes.json index under customcrafts. The tests
 * cover trimming a shaped grid to a pattern, turning shapeless counts into repeated ingredients,
 * clamping amounts, the checks that reject a save before anything is stored, the id made when a
 * name cleans to nothing, and when the output item's components survive an edit.
 */
package com.garrofen;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CraftingEditorTest {
    /**
     * Every recipe file is written under this folder of the world, named after the recipe id.
     */
    private static final String PACK = "datapacks/customcrafts_dynamic/data/customcrafts/recipe/";

    @TempDir
    Path world;

    @Test
    void shapedRecipeIsSavedWithItsPatternCutToTheFilledCells() throws Exception {
        Session session = new Session(world);

        // Grid arguments fill slots 0 to 8 row by row, and null leaves a slot empty. Diamonds in
        // slots 4 and 5 and a stick in slot 8 fill only the bottom-right 2x2 block, so the saved
        // pattern is AA over space B. The name is saved under the id magic_sword.
        String out = session.saveCrafting("  Magic Sword!", "diamond_sword",
                null, null, null, null, "diamond", "diamond", null, null, "stick");

        // The host prints /reload, then the datapack enable, and both come before the green chat
        // line.
        assertTrue(out.contains("server runs: /reload\nserver runs: /datapack enable \"file/customcrafts_dynamic\"\n"
                + "chat (green): Crafting recipe magic_sword saved.\nscreen: Crafting Recipes"), out);
        assertTrue(out.contains("item minecraft:diamond_sword at 100,40"), out);
        assertEquals(JsonParser.parseString("{\"type\":\"minecraft:crafting_shaped\",\"pattern\":[\"AA\",\" B\"],"
                        + "\"key\":{\"A\":\"minecraft:diamond\",\"B\":\"minecraft:stick\"},"
                        + "\"result\":{\"id\":\"minecraft:diamond_sword\",\"count\":1}}"),
                JsonParser.parseString(session.file(PACK + "magic_sword.json")));
        assertTrue(session.file("customcrafts/recipes.json").contains("\"magic_sword\""));
    }

    @Test
    void shapelessRecipeRepeatsEachItemByItsCountAndClampsTheAmount() throws Exception {
        Session session = new Session(world);
        session.openNewRecipe();
        session.type(Session.NAME, "pearls");
        session.gridSlot(4);
        session.pick("coal");
        session.line("click " + Session.OUTPUT_SLOT);
        session.click(">");
        session.pick("ender_pearl");
        session.type(Session.AMOUNT, "40");
        // Shapeless is chosen only after the grid and result were set, and the save below still
        // has the coal, so switching mode keeps the filled slots.
        assertTrue(session.click("Mode: Shaped").contains("\"Mode: Shapeless\""), session.out);
        assertTrue(session.click("Save").contains("Crafting recipe pearls saved."), session.out);
        // The typed amount of 40 is saved as 16.
        assertEquals("{\"type\":\"minecraft:crafting_shapeless\",\"ingredients\":[\"minecraft:coal\"],"
                        + "\"result\":{\"id\":\"minecraft:ender_pearl\",\"count\":16}}",
                JsonParser.parseString(session.file(PACK + "pearls.json")).toString());

        // In a raw save, gridCounts says how many of each grid item a shapeless recipe holds. Here
        // 3 sticks plus a coal whose count of -2 is taken as one give four ingredients, and a
        // result count of 0 is stored as 1.
        session.act("{\"action\":\"save\",\"id\":\"mix\",\"shaped\":false,\"grid\":[\"minecraft:stick\",\"minecraft:coal\"],"
                + "\"gridCounts\":[3,-2],\"output\":\"minecraft:torch\",\"count\":0}");
        assertEquals("[\"minecraft:stick\",\"minecraft:stick\",\"minecraft:stick\",\"minecraft:coal\"]",
                JsonParser.parseString(session.file(PACK + "mix.json")).getAsJsonObject().get("ingredients").toString());
        assertEquals(1, JsonParser.parseString(session.file("customcrafts/recipes.json")).getAsJsonObject()
                .getAsJsonObject("mix").get("count").getAsInt());
    }

    @Test
    void shapelessListFromTheIndexIsCappedAtNine() throws Exception {
        Files.createDirectories(world.resolve("customcrafts"));
        // This hand-written index asks for 4 sticks and 7 coal, eleven items in all. Loading cuts
        // the list to nine, keeping all 4 sticks and 5 of the coal.
        Files.writeString(world.resolve("customcrafts/recipes.json"), "{\"big\":{\"grid\":[\"minecraft:stick\",\"minecraft:coal\","
                + "\"\",\"\",\"\",\"\",\"\",\"\",\"\"],\"gridCounts\":[4,7],\"output\":\"minecraft:torch\",\"count\":1}}");

        // Constructing the host is enough, because start-up rebuilds the pack from the index.
        new Session(world);

        String ingredients = JsonParser.parseString(Files.readString(world.resolve(PACK + "big.json")))
                .getAsJsonObject().get("ingredients").toString();
        // Splitting on a word gives one more piece than the word's occurrences, hence the -1.
        assertEquals(4, ingredients.split("stick").length - 1);
        assertEquals(5, ingredients.split("coal").length - 1);
    }

    @Test
    void saveChecksRejectAndStoreNothing() throws Exception {
        Session session = new Session(world);
        // With a null output the result slot stays empty, so the message names an empty id, which
        // leaves two spaces.
        assertTrue(session.saveCrafting("a", null, "stick").contains("chat (red): The result  is not a known item."), session.out);
        // Here stick is the result and no grid slot is filled.
        assertTrue(session.saveCrafting("b", "stick").contains("chat (red): Put at least one ingredient in the grid."), session.out);
        String grid = "\"grid\":[\"minecraft:stick\",\"Bad Item\"],\"output\":\"minecraft:torch\",\"count\":1}";
        assertTrue(session.act("{\"action\":\"save\",\"shaped\":true," + grid)
                .contains("chat (red): The ingredient Bad Item is not a known item."), session.out);
        // The same grid with both items known, but counts of 5 and 5 add up to 10, one over the
        // shapeless limit.
        assertTrue(session.act("{\"action\":\"save\",\"shaped\":false,\"gridCounts\":[5,5]," + grid.replace("Bad Item", "coal"))
                .contains("chat (red): A shapeless recipe takes at most 9 items, not 10."), session.out);

        // None of the four rejected saves created the index file.
        assertFalse(session.exists("customcrafts/recipes.json"));
    }

    @Test
    void idThatCleansToNothingGetsAGeneratedOne() throws Exception {
        Session session = new Session(world);

        String out = session.saveCrafting("!!!", "torch", "coal");

        // The name !!! keeps no usable characters, so the id becomes recipe_ followed by hex
        // digits.
        assertTrue(out.matches("(?s).*Crafting recipe recipe_[0-9a-f]+ saved\\..*"), out);
    }

    @Test
    void outputComponentsAreKeptOnEditAndDroppedWhenANewOutputIsPicked() throws Exception {
        Session session = new Session(world);
        // The host gives a sword carrying a custom name component, which the Inventory tab can
        // then pick together with its data.
        session.line("give diamond_sword 1 {\"minecraft:custom_name\":\"Dawn\"}");
        session.openNewRecipe();
        session.type(Session.NAME, "dawn");
        session.gridSlot(0);
        session.pick("diamond");
        session.line("click " + Session.OUTPUT_SLOT);
        session.click("Inventory");
        session.pick("diamond_sword");
        session.click("Save");
        String components = "\"components\": {\n      \"minecraft:custom_name\": \"Dawn\"\n    }";
        assertTrue(session.file(PACK + "dawn.json").contains(components), session.file(PACK + "dawn.json"));

        // Edit reopens the recipe with the components, shown by the Keeps its data line, and
        // changing only the amount keeps them in the file.
        assertTrue(session.click("Edit").contains("text \"Keeps its data\""), session.out);
        session.type(Session.AMOUNT, "2");
        session.click("Save");
        assertTrue(session.file(PACK + "dawn.json").contains(components));

        session.click("Edit");
        // Picking a plain diamond as the new result drops the components, both on screen and in
        // the file.
        session.line("click " + Session.OUTPUT_SLOT);
        session.pick("diamond");
        assertFalse(session.out.contains("Keeps its data"), session.out);
        session.click("Save");
        assertFalse(session.file(PACK + "dawn.json").contains("components"));
    }
}
