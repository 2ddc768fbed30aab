/*
 * Covers the crafting recipe list. Seven recipes written straight into the index are shown six to
 * a page, and Next and Previous appear only where there is a page to go to. A delete asks first,
 * and removes both the index entry and the pack file only after Yes. A second test walks the
 * buttons of an empty list.
 */
package com.garrofen;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CraftingListTest {
    @TempDir
    Path world;

    @Test
    void listPagesSixAtATimeAndDeletesOnlyAfterYes() throws Exception {
        StringBuilder index = new StringBuilder("{");
        // Recipe rN has result count N, so r6, the last row on page one, shows count 6.
        for (int i = 1; i <= 7; i++) {
            index.append(i > 1 ? "," : "").append("\"r").append(i)
                    .append("\":{\"grid\":[\"minecraft:stick\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"],\"output\":\"minecraft:coal\",\"count\":").append(i).append("}");
        }
        Files.createDirectories(world.resolve("customcrafts"));
        Files.writeString(world.resolve("customcrafts/recipes.json"), index.append("}"));
        Session session = new Session(world);

        String first = session.line("/customcraft");
        assertTrue(first.contains("text \"r6\"") && !first.contains("\"r7\"") && !first.contains("< Previous"), first);
        // The sixth row's count is drawn at y 160, so this also pins down the row layout.
        assertTrue(first.contains("count 6 at 100,160"), first);
        String second = session.click("Next >");
        assertTrue(second.contains("text \"r7\"") && !second.contains("\"r1\"") && !second.contains("Next >"), second);

        assertTrue(session.click("Delete").contains("The recipe r7 will be deleted for good."), session.out);
        // No goes back to the same page and leaves the file in place.
        assertTrue(session.click("No").contains("text \"r7\""), session.out);
        assertTrue(session.exists("datapacks/customcrafts_dynamic/data/customcrafts/recipe/r7.json"));
        session.click("Delete");
        String deleted = session.click("Yes");

        assertTrue(deleted.contains("chat (green): Crafting recipe r7 deleted.\nscreen: Crafting Recipes"), deleted);
        // With r7 gone, the six recipes left fit on one page, so the list shows r1 and no Next
        // button.
        assertTrue(deleted.contains("text \"r1\"") && !deleted.contains("Next >"), deleted);
        assertFalse(session.file("customcrafts/recipes.json").contains("\"r7\""));
        assertFalse(session.exists("datapacks/customcrafts_dynamic/data/customcrafts/recipe/r7.json"));
    }

    @Test
    void emptyListHintsAndItsButtonsLeadOn() throws Exception {
        Session session = new Session(world);

        assertTrue(session.line("/customcraft").contains("No crafting recipes yet"), session.out);
        assertTrue(session.click("New Recipe").contains("screen: New Crafting Recipe"), session.out);
        session.click("Cancel");
        assertTrue(session.click("Smelting >").contains("screen: Smelting Recipes"), session.out);
        assertTrue(session.click("< Crafting").contains("screen: Crafting Recipes"), session.out);
        assertTrue(session.click("Close").contains("screen: none"), session.out);
    }
}
