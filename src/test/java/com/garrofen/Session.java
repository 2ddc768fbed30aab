package com.garrofen;

import com.garrofen.network.RecipeActionC2SPayload;
import host.Example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Plays the operator through the example host: lines in, printed output back, clicks where the screen drew. */
final class Session {
    static final String NAME = "184 43";
    static final String AMOUNT = "394 149";
    static final String OUTPUT_SLOT = "395 103";

    final Path world;
    private Example host;
    /** What the last line printed: chat, server lines and the open screen. */
    String out;

    Session(Path world) throws Exception {
        this.world = world;
        host = new Example(world);
    }

    String line(String line) {
        return out = host.line(line);
    }

    /** Clicks the centre of the button with this label, or the text drawn with it. */
    String click(String label) {
        return clickDrawn("text \"" + Pattern.quote(label) + "\" (?:centred )?at (\\d+),(\\d+)");
    }

    /** Clicks the first drawn stack of this item. */
    String pick(String item) {
        return clickDrawn("item minecraft:" + item + " at (\\d+),(\\d+)");
    }

    private String clickDrawn(String regex) {
        Matcher m = Pattern.compile(regex).matcher(out);
        assertTrue(m.find(), "not on screen: " + regex + "\n" + out);
        return line("click " + (Integer.parseInt(m.group(1)) + 1) + " " + (Integer.parseInt(m.group(2)) + 1));
    }

    /** Crafting grid slot, row by row. */
    String gridSlot(int index) {
        return line("click " + (185 + index % 3 * 24) + " " + (103 + index / 3 * 24));
    }

    String type(String field, String text) {
        line("click " + field);
        return line("type " + text);
    }

    Session openNewRecipe() {
        line("/customcraft");
        click("New Recipe");
        return this;
    }

    /** The item ids drawn, in order. */
    static List<String> items(String out) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("item minecraft:(\\w+) at").matcher(out);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    /** A new crafting recipe made in the editor from the list. */
    String saveCrafting(String name, String output, String... grid) {
        openNewRecipe();
        type(NAME, name);
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == null) continue;
            gridSlot(i);
            line("type " + grid[i]);
            pick(grid[i]);
        }
        if (output != null) {
            line("click " + OUTPUT_SLOT);
            line("type " + output);
            pick(output);
        }
        return click("Save");
    }

    /** An action sent as a client would, then the queues run. */
    String act(String json) {
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json, class_1799.field_8037));
        return line("op 4");
    }

    String file(String path) throws Exception {
        return Files.readString(world.resolve(path));
    }

    boolean exists(String path) {
        return Files.exists(world.resolve(path));
    }

    String restart() throws Exception {
        host.stop();
        host = new Example(world);
        return line("/customcraft");
    }
}
