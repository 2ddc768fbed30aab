// The example, which plays the host's part: not the game, see README.
// It loads the mod through its fabric.mod.json, starts the server on a world folder, joins one operator player
// and reads lines until end of input; after each line it runs the queued packets and tasks, then prints the
// chat and server lines and the open screen's draw calls. At end of input it stops the server.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_9326;
import net.minecraft.server.MinecraftServer;

public class Example {
    private static boolean modLoaded;

    private final MinecraftServer server;
    private final class_3222 player;
    private final class_310 client;
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Example WORLD_FOLDER, then lines: /COMMAND, console /COMMAND, click X Y, type TEXT,"
                    + " give ITEM [COUNT] [COMPONENTS_JSON], op LEVEL");
            System.exit(2);
        }
        Example host = new Example(Path.of(args[0]));
        System.out.print(host.output());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print(host.line(line.trim()));
        }
        System.out.print(host.stop());
    }

    /** Loads the mod once, as the game does, then starts a server on the world folder with the player joined. */
    public Example(Path world) throws Exception {
        loadMod();
        server = new MinecraftServer(world);
        player = new class_3222(server);
        client = new class_310(player);
        server.start();
        client.method_1514();
    }

    /** Reads fabric.mod.json: the translations, the mixin configs' classes (not applied) and the entrypoints. */
    private static synchronized void loadMod() throws Exception {
        if (modLoaded) return;
        modLoaded = true;
        JsonObject mod = readJson("fabric.mod.json");
        // A mod with no en_us.json stops the load here with an IOException, while Fabric Loader
        // needs no language file.
        JsonObject lang = readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        lang.entrySet().forEach(entry -> class_2561.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        for (JsonElement entry : mod.getAsJsonArray("mixins")) {
            JsonObject config = readJson(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            for (String side : List.of("mixins", "client")) {
                if (!config.has(side)) continue;
                for (JsonElement name : config.getAsJsonArray(side)) {
                    Class.forName(config.get("package").getAsString() + "." + name.getAsString(), false, Example.class.getClassLoader());
                }
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint entry must be a plain class name here, and a missing main, client or
        // mixins list throws a NullPointerException; Fabric Loader also accepts an object with a
        // value field and treats those lists as optional.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject readJson(String resource) throws IOException {
        var stream = Example.class.getClassLoader().getResourceAsStream(resource);
        if (stream == null) throw new IOException("missing " + resource);
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Runs one input line, then the queues, and returns what it printed. */
    public String line(String line) {
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        try {
            if (line.startsWith("/")) {
                server.method_3734().method_44252(player.method_64396(), line);
            } else if (line.startsWith("console ")) {
                server.method_3734().method_44252(server.method_3739(), rest);
            } else if (line.startsWith("click ")) {
                mouseX = Integer.parseInt(rest.split(" ")[0]);
                mouseY = Integer.parseInt(rest.split(" ")[1]);
                if (client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, 0);
            } else if (line.startsWith("type ") || line.equals("type")) {
                if (client.field_1755 != null && client.field_1755.getFocused() instanceof class_342 field) field.method_1852(rest);
            } else if (line.startsWith("give ")) {
                give(rest.split(" ", 3));
            } else if (line.startsWith("op ")) {
                player.permissionLevel = Integer.parseInt(rest.trim());
            } else {
                server.log("host: unknown line");
            }
        } catch (NumberFormatException | IndexOutOfBoundsException | JsonParseException | IllegalStateException e) {
            server.log("host: cannot read the line: " + e.getMessage());
        }
        client.method_1514();
        return "> " + line + "\n" + output();
    }

    private void give(String[] args) {
        class_2960 id = class_2960.method_12829(args[0]);
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        int count = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        JsonObject components = args.length > 2 ? JsonParser.parseString(args[2]).getAsJsonObject() : new JsonObject();
        List<class_1799> main = player.method_31548().field_7547;
        int slot = main.indexOf(class_1799.field_8037);
        if (item == null || slot < 0) {
            server.log(item == null ? "host: no item " + args[0] : "host: the inventory is full");
            return;
        }
        main.set(slot, new class_1799(item, count, new class_9326(components)));
        server.log("host: gave " + count + " " + id + " into slot " + slot);
    }

    /** Stops the server and returns what that printed. */
    public String stop() {
        server.stop();
        return serverLines().append("server stopped\n").toString();
    }

    /** The chat and server lines since the last output. */
    private StringBuilder serverLines() {
        StringBuilder out = new StringBuilder();
        server.takeOutput().forEach(line -> out.append(line).append('\n'));
        return out;
    }

    private String output() {
        StringBuilder out = serverLines();
        class_437 screen = client.field_1755;
        if (screen == null) return out.append("screen: none\n").toString();
        class_332 context = new class_332();
        screen.method_25394(context, mouseX, mouseY, 0);
        out.append("screen: ").append(screen.method_25440().getString()).append('\n');
        context.lines.forEach(line -> out.append("  ").append(line).append('\n'));
        return out.toString();
    }
}
