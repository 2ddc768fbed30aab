/*
 * Drives /customcraft through the example host. An operator at level 2 sees the saved recipes, and
 * the editor reopens on whichever list page was shown last. A level 1 player gets the same error
 * as for a command that is not registered. The console is refused because the editor needs a
 * player.
 */
package com.garrofen;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTest {
    @TempDir
    Path world;

    @Test
    void operatorGetsTheCurrentRecipesOnThePageShownLast() throws Exception {
        Session session = new Session(world);
        session.saveCrafting("gem", "emerald", "diamond");
        session.line("op 2");

        assertTrue(session.line("/customcraft").contains("text \"gem\""), session.out);
        session.click("Smelting >");
        session.click("Close");
        assertTrue(session.out.contains("screen: none"), session.out);
        // After Smelting > and Close, a new /customcraft opens on Smelting Recipes, so the last
        // page shown is remembered after the screen closes.
        assertTrue(session.line("/customcraft").contains("screen: Smelting Recipes"), session.out);
    }

    @Test
    void playerBelowLevelTwoIsToldTheCommandIsUnknown() throws Exception {
        Session session = new Session(world);
        session.line("op 1");

        String out = session.line("/customcraft");

        assertTrue(out.contains("chat (red): Unknown or incomplete command: customcraft\nscreen: none"), out);
    }

    @Test
    void consoleGetsThePlayerOnlyError() throws Exception {
        Session session = new Session(world);

        String out = session.line("console /customcraft");

        assertTrue(out.contains("console: Only a player can open the recipe editor.\nscreen: none"), out);
    }
}
