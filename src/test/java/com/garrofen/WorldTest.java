/*
 * Checks what happens to a world's files at start-up. The host rereads recipes.json, rewrites the
 * pack from it while removing files no entry accounts for, and reloads. An index that cannot be
 * parsed is logged to standard error and taken as empty.
 */
package com.garrofen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WorldTest {
    private static final String PACK = "datapacks/customcrafts_dynamic/data/customcrafts/recipe/";

    @TempDir
    Path world;

    @Test
    void startReadsTheIndexAgainRebuildsThePackAndReloads() throws Exception {
        Session session = new Session(world);
        session.saveCrafting("gem", "emerald", "diamond");
        // A stray file goes into the pack and the index is edited behind the host's back; after
        // the restart the pack must follow the index alone.
        Files.writeString(world.resolve(PACK + "stale.json"), "{}");
        Files.writeString(world.resolve("customcrafts/recipes.json"),
                session.file("customcrafts/recipes.json").replace("minecraft:emerald", "minecraft:gold_ingot"));

        String out = session.restart();

        assertTrue(out.contains("server runs: /reload\nserver runs: /datapack enable \"file/customcrafts_dynamic\"\n"), out);
        assertTrue(out.contains("item minecraft:gold_ingot"), out);
        assertTrue(session.file(PACK + "gem.json").contains("minecraft:gold_ingot"));
        assertFalse(session.exists(PACK + "stale.json"));
    }

    @Test
    void unreadableIndexIsLoggedAndTakenAsEmpty() throws Exception {
        Files.createDirectories(world.resolve("customcrafts"));
        Files.writeString(world.resolve("customcrafts/recipes.json"), "{\"gem\": [");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped for a buffer so the log line can be checked, and the original
        // is restored in finally even when an assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            Session session = new Session(world);
            assertTrue(session.line("/customcraft").contains("No crafting recipes yet"), session.out);
        } finally {
            System.setErr(err);
        }
        // The loader's log message is matched verbatim.
        assertTrue(log.toString().contains("No se pudo leer recipes.json"), log.toString());
    }
}
