/*
 * Checks, through the example host in a fresh temp world, that the mod loads from its metadata and
 * its editor screens render correctly. The first test opens /customcraft and checks the translated
 * screen title. It also reads the packaged mixin configs to check that common and client mixins
 * are split. The second test records several successive screens and checks that each draws its
 * full-window background exactly once.
 */
package com.garrofen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadingTest {
    @TempDir
    Path world;

    @Test
    void hostLoadsTheModThroughItsMetadataAndTheEditorOpensInWords() throws Exception {
        Session session = new Session(world);
        String out = session.line("/customcraft");

        assertTrue(out.contains("screen: Crafting Recipes"), out);
        // Any leftover "customcrafts." text would be a translation key that failed to resolve,
        // because an untranslated key prints as itself.
        assertFalse(out.contains("customcrafts."), out);
        assertEquals("[\"ExampleMixin\"]", json("customcrafts.mixins.json").get("mixins").toString());
        JsonObject client = json("customcrafts.client.mixins.json");
        assertEquals("[\"ExampleClientMixin\"]", client.get("client").toString());
        assertFalse(client.has("mixins"));
        assertTrue(json("fabric.mod.json").get("mixins").toString()
                .contains("{\"config\":\"customcrafts.client.mixins.json\",\"environment\":\"client\"}"));
    }

    @Test
    void everyScreenDrawsItsBackgroundOncePerFrame() throws Exception {
        Session session = new Session(world).openNewRecipe();
        // List.of evaluates its arguments left to right, so each entry is the output captured
        // right after its own step.
        List<String> frames = List.of(session.out, session.line("click " + Session.OUTPUT_SLOT),
                session.line("/customcraft"), session.click("Smelting >"), session.click("New Smelting Recipe"));

        for (String out : frames) {
            // The -1 limit keeps trailing empty pieces, so pieces minus one counts every match;
            // one fill at the end gives two pieces, so the count is 1.
            assertEquals(1, out.split("fill 0,0 to 640,360", -1).length - 1, out);
        }
    }

    private static JsonObject json(String resource) throws Exception {
        try (var reader = new InputStreamReader(LoadingTest.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
