// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/** The item kinds the mod and the stand-in's world set-up refer to, also looked up by id. */
public final class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = register(new Item("air", "Air"));
    /**
     * All four iron pieces last 250 here; Minecraft gives them 165, 240, 225 and 195.
     */
    public static final Item IRON_HELMET = register(new Item("iron_helmet", "Iron Helmet", 250));
    public static final Item IRON_CHESTPLATE = register(new Item("iron_chestplate", "Iron Chestplate", 250));
    public static final Item IRON_LEGGINGS = register(new Item("iron_leggings", "Iron Leggings", 250));
    public static final Item IRON_BOOTS = register(new Item("iron_boots", "Iron Boots", 250));
    public static final Item IRON_SWORD = register(new SwordItem("iron_sword", "Iron Sword", 250));
    /**
     * 1500 here, while Minecraft's diamond sword lasts 1561 uses.
     */
    public static final Item DIAMOND_SWORD = register(new SwordItem("diamond_sword", "Diamond Sword", 1500));
    public static final Item BOW = register(new BowItem("bow", "Bow", 250));
    public static final Item CROSSBOW = register(new CrossbowItem("crossbow", "Crossbow", 250));
    public static final Item TRIDENT = register(new TridentItem("trident", "Trident", 250));
    public static final Item ARROW = register(new ArrowItem("arrow", "Arrow"));
    public static final Item ENDER_PEARL = register(new EnderpearlItem("ender_pearl", "Ender Pearl"));
    public static final Item SNOWBALL = register(new SnowballItem("snowball", "Snowball"));
    public static final Item EGG = register(new EggItem("egg", "Egg"));
    public static final Item EXPERIENCE_BOTTLE = register(new ExperienceBottleItem("experience_bottle", "Bottle o' Enchanting"));
    public static final Item SPLASH_POTION = register(new ThrowablePotionItem("splash_potion", "Splash Potion"));
    public static final Item FIREWORK_ROCKET = register(new Item("firework_rocket", "Firework Rocket"));
    public static final Item TOTEM_OF_UNDYING = register(new Item("totem_of_undying", "Totem of Undying"));
    public static final Item GOLDEN_APPLE = register(new Item("golden_apple", "Golden Apple"));
    public static final Item COOKED_BEEF = register(new Item("cooked_beef", "Steak"));
    public static final Item STONE = register(new Item("stone", "Stone"));
    public static final Item OAK_PLANKS = register(new Item("oak_planks", "Oak Planks"));
    public static final Item DIAMOND_BLOCK = register(new Item("diamond_block", "Block of Diamond"));
    public static final Item CARVED_PUMPKIN = register(new Item("carved_pumpkin", "Carved Pumpkin"));

    private Items() {
    }

    private static Item register(Item item) {
        BY_ID.put(item.getId(), item);
        return item;
    }

    /** The item with this id ("ender_pearl" or "minecraft:ender_pearl"), or null. */
    public static Item byId(String id) {
        // An unknown id gives null here, whereas Minecraft's defaulted item registry falls back to
        // air; ids in other namespaces also miss.
        return BY_ID.get(id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id);
    }
}
