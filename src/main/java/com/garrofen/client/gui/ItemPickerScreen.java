/*
 * Lets the player choose one item stack and hands a copy of it to the caller's callback, then
 * returns to the parent screen. The constructor snapshots every registered item except air. The
 * active tab picks a base list: that snapshot, copies of the player's main inventory, or the
 * recent picks. refilter narrows the base list by the search text into filtered, which both
 * rendering and click handling index by page. Switching tabs clears and re-runs initialization,
 * which always ends by refiltering.
 */
package com.garrofen.client.gui;

import com.garrofen.client.RecentItemPicks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * In-app item picker. Pure client: it only filters the game's local item
 * registry (and per-tab lists) and returns the chosen stack through the
 * callback.
 */
@Environment(EnvType.CLIENT)
public class ItemPickerScreen extends class_437 {

    /**
     * Nine columns by four rows gives 36 slots per page, so page p shows filtered entries p*36
     * through p*36+35.
     */
    private static final int COLS = 9;
    private static final int ROWS = 4;
    private static final int SLOT_SIZE = 18;
    /**
     * The grid starts at y 78, just below the search box, which spans y 50 to 70.
     */
    private static final int GRID_TOP = 78;

    /**
     * The tab decides both the base list in baseListForTab and the empty-state message key chosen
     * in render.
     */
    @Environment(EnvType.CLIENT)
    private enum Tab { SEARCH, INVENTORY, RECENT }

    private final class_437 parent;
    /**
     * Receives a copy of the clicked stack, and is called before the parent screen is restored.
     */
    private final Consumer<class_1799> onPick;
    private final Runnable onClear; // optional; null = hide the "clear slot" button

    /**
     * Filled once in the constructor and reused as the search tab's base list.
     */
    private final List<class_1799> allItems = new ArrayList<>();
    /**
     * Replaced rather than mutated by each refilter, and read by page index in render and on
     * click.
     */
    private List<class_1799> filtered = new ArrayList<>();
    private Tab currentTab = Tab.SEARCH;
    private class_342 searchBox;
    private int page = 0;

    public ItemPickerScreen(class_437 parent, Consumer<class_1799> onPick, Runnable onClear) {
        super(class_2561.method_43471("customcrafts.gui.picker_title"));
        this.parent = parent;
        this.onPick = onPick;
        this.onClear = onClear;
        // Walks the whole item registry once per picker instance, skipping air, whose stack is
        // empty.
        for (class_1792 item : class_7923.field_41178) {
            if (item == class_1802.field_8162) continue;
            allItems.add(new class_1799(item));
        }
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // Tab labels are fixed when the buttons are built, so switchTab must rebuild every widget
        // for the brackets from tabLabel to follow the active tab.
        method_37063(class_4185.method_46430(tabLabel("customcrafts.gui.tab_search", Tab.SEARCH), b -> switchTab(Tab.SEARCH))
                .method_46434(centerX - 150, 26, 95, 20).method_46431());
        method_37063(class_4185.method_46430(tabLabel("customcrafts.gui.tab_inventory", Tab.INVENTORY), b -> switchTab(Tab.INVENTORY))
                .method_46434(centerX - 50, 26, 100, 20).method_46431());
        method_37063(class_4185.method_46430(tabLabel("customcrafts.gui.tab_recent", Tab.RECENT), b -> switchTab(Tab.RECENT))
                .method_46434(centerX + 55, 26, 95, 20).method_46431());

        // A new search box is made on every init, so after a tab switch the query starts empty.
        // Its change listener refilters on each keystroke, and the box gets initial focus.
        searchBox = new class_342(this.field_22793, centerX - 100, 50, 200, 20,
                class_2561.method_43471("customcrafts.gui.tab_search"));
        searchBox.method_1863(text -> refilter());
        method_37063(searchBox);
        method_48265(searchBox);

        method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.cancel"),
                b -> this.field_22787.method_1507(parent)).method_46434(centerX - 100, this.field_22790 - 28, 95, 20).method_46431());

        // Optional "clear this slot" action, only offered when the caller asked for it.
        if (onClear != null) {
            // Clearing runs the caller's action and then restores the parent; onPick is not
            // called.
            method_37063(class_4185.method_46430(class_2561.method_43471("customcrafts.gui.clear_slot"), b -> {
                onClear.run();
                this.field_22787.method_1507(parent);
            }).method_46434(centerX + 5, this.field_22790 - 28, 95, 20).method_46431());
        }

        int gridWidth = COLS * SLOT_SIZE;
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
            if (page > 0) page--;
        }).method_46434(centerX - gridWidth / 2 - 24, 104, 20, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
            // Advances only if the next page would start inside the list. With 40 matches, page 0
            // moves on because 36 < 40, but page 1 stays because 72 is not below 40.
            if ((page + 1) * COLS * ROWS < filtered.size()) page++;
        }).method_46434(centerX + gridWidth / 2 + 4, 104, 20, 20).method_46431());

        // Rebuilds filtered for the current tab on every init, including the one triggered by
        // switchTab.
        refilter();
    }

    /** Bracket the active tab's label so the selected one is obvious at a glance. */
    private class_2561 tabLabel(String key, Tab tab) {
        class_2561 label = class_2561.method_43471(key);
        return currentTab == tab
                ? class_2561.method_43470("> ").method_10852(label).method_10852(class_2561.method_43470(" <"))
                : label;
    }

    /**
     * Resets the page, clears all widgets and re-runs init, which recreates the buttons with the
     * new labels and refilters.
     */
    private void switchTab(Tab tab) {
        this.currentTab = tab;
        this.page = 0;
        this.method_37067();
        method_25426();
    }

    /** The base (unfiltered) list for the active tab. */
    private List<class_1799> baseListForTab() {
        return switch (currentTab) {
            case SEARCH -> allItems;
            // The inventory tab is re-read from the player on each refilter, so it reflects the
            // inventory at that moment.
            case INVENTORY -> currentInventoryStacks();
            case RECENT -> RecentItemPicks.get();
        };
    }

    /** Copies of every non-empty stack in the player's main inventory. */
    private List<class_1799> currentInventoryStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // With no client or no player the list is empty, so the inventory tab shows its empty
        // hint.
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return stacks;
        for (class_1799 stack : this.field_22787.field_1724.method_31548().field_7547) {
            if (stack == null || stack.method_7960()) continue;
            stacks.add(stack.method_7972());
        }
        return stacks;
    }

    private void refilter() {
        // The query is lowercased with the root locale and trimmed. Before init creates the box,
        // the query counts as empty and every stack passes.
        String query = searchBox == null ? "" : searchBox.method_1882().toLowerCase(Locale.ROOT).trim();
        List<class_1799> base = baseListForTab();
        filtered = new ArrayList<>();
        for (class_1799 stack : base) {
            // The search query narrows whichever tab is active.
            if (!query.isEmpty() && !matches(stack, query)) continue;
            filtered.add(stack);
        }
        // Any change in results returns to the first page, so the shown page never starts past the
        // new list's end.
        page = 0;
    }

    private boolean matches(class_1799 stack, String query) {
        // Matches either the registry id path, which has no namespace, or the lowercased display
        // name. For example, the query "ingot" matches "iron_ingot" by its path.
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
        return path.contains(query) || name.contains(query);
    }

    private int gridLeft() {
        // Centers the 162-pixel grid: on a 400-wide window the left edge is 200 - 81 = 119.
        return this.field_22789 / 2 - (COLS * SLOT_SIZE) / 2;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        int left = gridLeft();
        int top = GRID_TOP;
        int start = page * COLS * ROWS;
        // All 36 slot backgrounds are drawn, but items and count overlays appear only where the
        // index falls inside filtered.
        for (int i = 0; i < COLS * ROWS; i++) {
            int idx = start + i;
            int col = i % COLS;
            int row = i / COLS;
            int x = left + col * SLOT_SIZE;
            int y = top + row * SLOT_SIZE;
            guiGraphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0x55000000);
            if (idx < filtered.size()) {
                guiGraphics.method_51427(filtered.get(idx), x + 1, y + 1);
                guiGraphics.method_51431(this.field_22793, filtered.get(idx), x + 1, y + 1);
            }
        }

        // Empty-state hint is tab-aware so players know why a tab has no items.
        if (filtered.isEmpty()) {
            String key = switch (currentTab) {
                case INVENTORY -> "customcrafts.gui.empty_inventory";
                case RECENT -> "customcrafts.gui.empty_recent";
                case SEARCH -> "customcrafts.gui.empty_search";
            };
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471(key),
                    this.field_22789 / 2, top + 20, 0xAAAAAA);
        }

        // Hovered item's tooltip — only when the mouse is over the grid and the
        // slot under it holds an item.
        if (mouseX >= left && mouseX < left + COLS * SLOT_SIZE
                && mouseY >= top && mouseY < top + ROWS * SLOT_SIZE) {
            // Integer division maps a pixel to a slot. With left at 119 and mouseX at 160, col is
            // 41 / 18 = 2.
            int col = (mouseX - left) / SLOT_SIZE;
            int row = (mouseY - top) / SLOT_SIZE;
            // Uses the same start offset as the drawing loop, so the tooltip belongs to the item
            // drawn under the cursor.
            int idx = start + row * COLS + col;
            if (idx < filtered.size()) {
                guiGraphics.method_51446(this.field_22793, filtered.get(idx), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int left = gridLeft();
        int top = GRID_TOP;
        if (mouseX >= left && mouseX < left + COLS * SLOT_SIZE
                && mouseY >= top && mouseY < top + ROWS * SLOT_SIZE) {
            int col = (int) ((mouseX - left) / SLOT_SIZE);
            int row = (int) ((mouseY - top) / SLOT_SIZE);
            int idx = page * COLS * ROWS + row * COLS + col;
            if (idx >= 0 && idx < filtered.size()) {
                // The stack is copied so the recent list and the caller do not share the filtered
                // entry. It is recorded as recent before the callback runs and before the parent
                // is restored.
                class_1799 picked = filtered.get(idx).method_7972();
                RecentItemPicks.record(picked);
                onPick.accept(picked);
                this.field_22787.method_1507(parent);
                return true;
            }
        }
        // Clicks outside the grid or on empty slots fall through to the widgets, such as the tab
        // and page buttons.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game from pausing while the picker is open.
        return false;
    }
}
