// Stand-in for Minecraft's Registry (class_2378): not the game, see README. Ids and values, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** Host: adds a value under its id. */
    public void add(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
