// Stand-in for Minecraft's ItemStack (class_1799): not the game, see README.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    /** Empty or not; on the wire: count, then item id and component changes as JSON. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(
            (class_9129 buf, class_1799 stack) -> {
                buf.writeInt(stack.method_7960() ? 0 : stack.count);
                if (stack.method_7960()) return;
                buf.method_10788(class_7923.field_41178.method_10221(stack.item).toString(), 256);
                buf.method_10788(stack.changes.json.toString(), 32767);
            },
            (class_9129 buf) -> {
                int count = buf.readInt();
                if (count <= 0) return field_8037;
                class_1792 item = class_7923.field_41178.method_17966(class_2960.method_12829(buf.method_10800(256))).orElseThrow();
                return new class_1799(item, count, new class_9326(JsonParser.parseString(buf.method_10800(32767)).getAsJsonObject()));
            });

    private final class_1792 item;
    int count;
    private final class_9326 changes;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this(item, count, new class_9326(new JsonObject()));
    }

    /** Host: a stack that carries component changes, as the give line makes. */
    public class_1799(class_1792 item, int count, class_9326 changes) {
        this.item = item;
        this.count = count;
        this.changes = changes;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, changes);
    }

    public void method_7939(int count) {
        this.count = count;
    }

    /** The custom name when the stack has one, as in the game, else the item's name. */
    public class_2561 method_7964() {
        var custom = changes.json.get("minecraft:custom_name");
        return class_2561.method_43470(custom != null && custom.isJsonPrimitive() ? custom.getAsString() : item.name);
    }

    public int method_7914() {
        return item.maxCount;
    }

    public class_9326 method_57380() {
        return changes;
    }
}
