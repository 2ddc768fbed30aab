/*
 * Covers the smelting side of the editor. A recipe is written as one file per marked station,
 * named id_station, with its cooking time taken from that station's seconds, and it is listed in
 * customcrafts/smelting.json. The tests walk the list's paging, editing and deletion, the save
 * checks for a missing ingredient or no station, and the clamp on seconds sent in a raw action.
 * The editor reopens on whichever list was shown last, so each test goes through openSmeltingList.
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

class SmeltingTest {
    private static final String PACK = "datapacks/customcrafts_dynamic/data/customcrafts/recipe/";
    /**
     * The same point as crafting grid slot 0; the output slot is shared with the crafting editor.
     */
    private static final String INPUT_SLOT = "185 103";

    @TempDir
    Path world;

    /** The editor opens on the page shown last, which in this client may be either list. */
    private static void openSmeltingList(Session session) {
        // Session.click asserts that its label is on screen, so Smelting > is clicked only when
        // the crafting list came up.
        if (session.line("/customcraft").contains("screen: Crafting Recipes")) session.click("Smelting >");
    }

    private Session openNewSmelting() throws Exception {
        Session session = new Session(world);
        openSmeltingList(session);
        session.click("New Smelting Recipe");
        return session;
    }

    @Test
    void smeltingRecipeIsWrittenForEachMarkedStation() throws Exception {
        Session session = openNewSmelting();
        // A new recipe starts with Furnace marked and 30 in the seconds field at 419,262.
        assertTrue(session.out.contains("\"[X] Furnace\"") && session.out.contains("text \"30\" at 419,262"), session.out);
        session.type(Session.NAME, "Ore");
        session.line("click " + INPUT_SLOT);
        session.pick("raw_iron");
        session.line("click " + Session.OUTPUT_SLOT);
        session.pick("iron_ingot");
        // Marks the blast furnace too, then types 0 into its seconds field.
        session.click("[ ] Blast Furnace");
        session.type("420 215", "0");

        String out = session.click("Save");

        assertTrue(out.contains("chat (green): Smelting recipe ore saved.\nscreen: Smelting Recipes"), out);
        assertTrue(out.contains("item minecraft:raw_iron at 100,40\n  text \"->\" at 125,45\n  item minecraft:iron_ingot at 142,40"), out);
        // Cooking time is seconds times 20 ticks. The untouched furnace gives 200, while the blast
        // furnace's 0 seconds is raised to 1, giving 20.
        assertEquals(JsonParser.parseString("{\"type\":\"minecraft:smelting\",\"ingredient\":\"minecraft:raw_iron\","
                        + "\"result\":{\"id\":\"minecraft:iron_ingot\",\"count\":1},\"cookingtime\":200}"),
                JsonParser.parseString(session.file(PACK + "ore_furnace.json")));
        assertTrue(session.file(PACK + "ore_blast_furnace.json").contains("\"cookingtime\": 20\n"));
        // Stations left unmarked get no file.
        assertFalse(session.exists(PACK + "ore_smoker.json") || session.exists(PACK + "ore_campfire.json"));
        // The index keeps the clamped value of 1, not the 0 that was typed.
        assertTrue(session.file("customcrafts/smelting.json").contains("\"blastFurnaceSeconds\": 1"));
    }

    @Test
    void smeltingListPagesEditsAndDeletes() throws Exception {
        StringBuilder index = new StringBuilder("{");
        for (int i = 1; i <= 7; i++) {
            // Each entry smokes beef, so sN is written as sN_smoker.json with N seconds.
            index.append(i > 1 ? "," : "").append("\"s").append(i).append("\":{\"input\":\"minecraft:beef\","
                    + "\"output\":\"minecraft:cooked_beef\",\"count\":1,\"inSmoker\":true,\"smokerSeconds\":").append(i).append("}");
        }
        Files.createDirectories(world.resolve("customcrafts"));
        Files.writeString(world.resolve("customcrafts/smelting.json"), index.append("}"));
        Session session = new Session(world);
        openSmeltingList(session);
        assertTrue(session.out.contains("text \"s6\"") && !session.out.contains("\"s7\""), session.out);
        assertTrue(session.click("Next >").contains("text \"s7\"") && !session.out.contains("Next >"), session.out);

        String editor = session.click("Edit");
        // The editor reloads the stored flags and seconds: only Smoker is marked, and its field at
        // 419,238 shows 7.
        assertTrue(editor.contains("screen: Edit Smelting Recipe") && editor.contains("\"[X] Smoker\"")
                && editor.contains("text \"7\" at 419,238") && editor.contains("\"[ ] Furnace\""), editor);
        assertTrue(session.click("Cancel").contains("text \"s7\""), session.out);
        session.click("Delete");
        String deleted = session.click("Yes");

        assertTrue(deleted.contains("chat (green): Smelting recipe s7 deleted.\nscreen: Smelting Recipes"), deleted);
        assertFalse(session.exists(PACK + "s7_smoker.json"));
        // Deleting s7 removes only its own files.
        assertTrue(session.exists(PACK + "s6_smoker.json"));
        assertTrue(session.click("< Crafting").contains("screen: Crafting Recipes"), session.out);
    }

    @Test
    void saveChecksAndSecondsClamp() throws Exception {
        Session session = openNewSmelting();
        session.line("click " + Session.OUTPUT_SLOT);
        session.pick("glass");
        // With no input picked, the message names an empty ingredient, which leaves two spaces.
        assertTrue(session.click("Save").contains("chat (red): The ingredient  is not a known item."), session.out);
        session.click("New Smelting Recipe");
        session.line("click " + INPUT_SLOT);
        session.pick("sand");
        session.line("click " + Session.OUTPUT_SLOT);
        session.pick("glass");
        // Unmarking the default Furnace leaves no station marked.
        session.click("[X] Furnace");
        assertTrue(session.click("Save").contains("chat (red): Mark at least one place where it cooks."), session.out);
        assertFalse(session.exists("customcrafts/smelting.json"));

        session.act("{\"action\":\"save_smelting\",\"id\":\"g\",\"input\":\"minecraft:sand\",\"output\":\"minecraft:glass\","
                + "\"count\":1,\"inCampfire\":true,\"campfireSeconds\":5000}");
        // 5000 seconds are cut to 3600, which at 20 ticks a second gives 72000.
        assertTrue(session.file(PACK + "g_campfire.json").contains("\"cookingtime\": 72000"));
    }
}
