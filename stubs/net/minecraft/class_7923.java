// Stand-in for Minecraft's Registries (class_7923): not the game, see README.
// The item registry holds air and a few dozen vanilla items with their English names and stack sizes.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // Each entry is id:name with an optional stack size that defaults to 64, so "egg:Egg:16"
        // gives 16 and "stone:Stone" gives 64; the game's item registry instead holds every item
        // the game defines.
        String[] items = {
            "air:Air", "stone:Stone", "cobblestone:Cobblestone", "oak_log:Oak Log", "oak_planks:Oak Planks",
            "stick:Stick", "coal:Coal", "charcoal:Charcoal", "raw_iron:Raw Iron", "iron_ingot:Iron Ingot",
            "raw_gold:Raw Gold", "gold_ingot:Gold Ingot", "diamond:Diamond", "emerald:Emerald",
            "redstone:Redstone Dust", "sand:Sand", "glass:Glass", "clay_ball:Clay Ball", "brick:Brick",
            "beef:Raw Beef", "cooked_beef:Steak", "porkchop:Raw Porkchop", "cooked_porkchop:Cooked Porkchop",
            "potato:Potato", "baked_potato:Baked Potato", "wheat:Wheat", "bread:Bread", "apple:Apple",
            "golden_apple:Golden Apple", "string:String", "leather:Leather", "feather:Feather", "arrow:Arrow",
            "torch:Torch", "chest:Chest", "crafting_table:Crafting Table", "furnace:Furnace",
            "ender_pearl:Ender Pearl:16", "egg:Egg:16", "snowball:Snowball:16", "bucket:Bucket:16",
            "diamond_sword:Diamond Sword:1", "iron_pickaxe:Iron Pickaxe:1", "wooden_shovel:Wooden Shovel:1",
            "bow:Bow:1", "saddle:Saddle:1",
        };
        for (String entry : items) {
            String[] part = entry.split(":");
            int maxCount = part.length > 2 ? Integer.parseInt(part[2]) : 64;
            field_41178.add(class_2960.method_60655("minecraft", part[0]), new class_1792(part[1], maxCount));
        }
    }

    private class_7923() {
    }
}
