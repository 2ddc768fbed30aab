/*
 * Checks how the server side treats recipe actions it should not carry out. A Save sent after the
 * player drops to operator level 0 is refused with a red chat line and writes no index. Text that
 * is not JSON, or an action missing its fields, gets a read error and leaves no screen open. An
 * action name that is not known only redraws the recipe list.
 */
package com.garrofen;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActionGuardTest {
    @TempDir
    Path world;

    @Test
    void playerBelowLevelTwoGetsNoPermissionAndNothingChanges() throws Exception {
        Session session = new Session(world);
        session.openNewRecipe();
        session.gridSlot(0);
        session.pick("coal");
        // The level drops to 0 after the editor is already filled, so the permission check happens
        // when Save is sent, not when the editor opens.
        session.line("op 0");

        String out = session.click("Save");

        assertTrue(out.contains("chat (red): You do not have permission to change recipes.\nscreen: Crafting Recipes"), out);
        assertFalse(session.exists("customcrafts/recipes.json"));
    }

    @Test
    void malformedOrIncompleteActionGetsTheErrorAndNoRefresh() throws Exception {
        Session session = new Session(world);

        assertTrue(session.act("{oops").contains("chat (red): The recipe action could not be read.\nscreen: none"), session.out);
        // A delete with no id gets the same error as text that is not JSON.
        assertTrue(session.act("{\"action\":\"delete\"}").contains("chat (red): The recipe action could not be read.\nscreen: none"),
                session.out);
    }

    @Test
    void unknownActionOnlyRefreshes() throws Exception {
        Session session = new Session(world);

        String out = session.act("{\"action\":\"dance\"}");

        // act echoes its own op 4 line first, so startsWith proves that no chat line comes between
        // that echo and the redrawn list.
        assertTrue(out.startsWith("> op 4\nscreen: Crafting Recipes"), out);
    }
}
