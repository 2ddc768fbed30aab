/*
 * Fills the picker's Recent tab with 28 different picks and then one repeat. It checks that the
 * tab keeps each item once, lists them newest first, and drops the oldest past 27.
 */
package com.garrofen;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Recent list lives in the client for the whole game, so it has a client (a JVM) of its own here. */
class RecentPicksTest {
    @TempDir
    Path world;

    @Test
    void recentKeepsOnePerItemNewestFirstAndAtMost27() throws Exception {
        Session session = new Session(world).openNewRecipe();
        session.gridSlot(0);
        assertTrue(session.click("Recent").contains("No item picked yet."), session.out);
        session.click("Cancel");
        session.gridSlot(0);
        // The first 28 items of the search tab give 28 different picks, one more than the Recent
        // list holds.
        List<String> page = Session.items(session.out).subList(0, 28);
        session.click("Cancel");
        for (String item : page) {
            session.gridSlot(0);
            session.pick(item);
        }
        session.gridSlot(0);
        session.pick("coal");
        session.gridSlot(0);

        // The expected list: the oldest pick falls out, coal moves from its earlier place to the
        // front, and the rest run newest first.
        List<String> expected = new ArrayList<>(page.subList(1, 28));
        expected.remove("coal");
        Collections.reverse(expected);
        expected.add(0, "coal");
        assertEquals(expected, Session.items(session.click("Recent")));
    }
}
