/*
 * Tests the item picker opened from a recipe slot. The search tab draws 36 items a page, pages
 * forward and back without passing either end, filters by id or shown name, picks into the slot
 * that opened it, and can clear that slot. The inventory tab lists copies of what the player
 * carries, with their counts and data.
 */
package com.garrofen;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ItemPickerTest {
    @TempDir
    Path world;

    @Test
    void searchTabPagesFindsByIdOrNameAndPicksIntoTheSlot() throws Exception {
        Session session = new Session(world).openNewRecipe();
        String first = session.line("click " + Session.OUTPUT_SLOT);
        assertTrue(first.contains("screen: Choose an Item") && first.contains("tooltip \"Brick\" at 395,103"), first);
        assertEquals(36, Session.items(first).size());
        // Air is not offered, and Clear Slot is absent here while the slot is empty but offered
        // later once it holds a stick.
        assertFalse(first.contains("minecraft:air") || first.contains("Clear Slot"), first);
        // < on the first page keeps the same items, and > on the second page does too, so the
        // unfiltered search fits in two pages.
        assertEquals(Session.items(first), Session.items(session.click("<")));
        String second = session.click(">");
        assertTrue(Session.items(second).contains("ender_pearl") && !Session.items(second).contains("stone"), second);
        assertEquals(Session.items(second), Session.items(session.click(">")));

        // The point 300 60 is the search field; steak finds cooked_beef, which its id alone would
        // not match.
        assertEquals(List.of("cooked_beef"), Session.items(session.type("300 60", "steak")));
        assertTrue(session.line("type zzz").contains("No item matches the search."), session.out);
        session.line("type stick");
        // The picked stack is drawn in the output slot at 393,101, two pixels up and left of where
        // the slot is clicked.
        assertTrue(session.pick("stick").contains("item minecraft:stick at 393,101"), session.out);

        session.line("click " + Session.OUTPUT_SLOT);
        assertFalse(session.click("Clear Slot").contains("minecraft:stick"), session.out);
        session.gridSlot(0);
        assertTrue(session.click("Cancel").contains("screen: New Crafting Recipe"), session.out);
    }

    @Test
    void inventoryTabListsCopiesOfTheCarriedStacksWithTheirData() throws Exception {
        Session session = new Session(world).openNewRecipe();
        session.gridSlot(0);
        assertTrue(session.click("Inventory").contains("Your inventory is empty."), session.out);
        session.click("Cancel");
        session.line("give coal 5");
        session.line("give diamond_sword 1 {\"minecraft:custom_name\":\"Dawn\"}");
        session.gridSlot(0);

        String inventory = session.click("Inventory");

        assertEquals(List.of("coal", "diamond_sword"), Session.items(inventory));
        // The active tab's label is wrapped in > <, and the coal's count of 5 is drawn beside it.
        assertTrue(inventory.contains("\"> Inventory <\"") && inventory.contains("count 5 at 240,79"), inventory);
        // Search also matches custom names: dawn finds the renamed sword.
        assertEquals(List.of("diamond_sword"), Session.items(session.line("type dawn")));
    }
}
