package com.garrofen.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/**
 * Historial local de los últimos items elegidos. Vive solo en el cliente y
 * guarda como mucho {@link #MAX_ENTRIES} entradas.
 */
@Environment(EnvType.CLIENT)
public final class RecentItemPicks {

    private static final int MAX_ENTRIES = 27;
    private static final List<class_1799> RECENT = new ArrayList<>();

    private RecentItemPicks() {
    }

    /**
     * The list holds at most one entry per item type, so components are not compared. Picking a
     * new type when 27 entries are already present drops the oldest one.
     */
    public static synchronized void record(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        // A copy with count 1 is stored so later changes to the caller's stack don't show up in
        // the history.
        class_1799 copy = stack.method_7972();
        copy.method_7939(1);
        // Una entrada por tipo de item, la más reciente queda al frente.
        RECENT.removeIf(existing -> existing.method_7909() == copy.method_7909());
        RECENT.add(0, copy);
        while (RECENT.size() > MAX_ENTRIES) {
            RECENT.remove(RECENT.size() - 1);
        }
    }

    /**
     * Returns a new list so callers can iterate without holding the lock. The stacks inside are
     * the stored ones.
     */
    public static synchronized List<class_1799> get() {
        return new ArrayList<>(RECENT);
    }
}
