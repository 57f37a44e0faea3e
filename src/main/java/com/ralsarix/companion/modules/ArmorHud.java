/*
 * Builds a list of icon-plus-label entries from the local player's worn armor and, if enabled, the
 * main-hand item, then sizes and draws them as a HUD panel. width, height and render each rebuild
 * that list through entries() independently. Labels follow the durability setting, and items below
 * a quarter of their durability turn coral. When the list would be empty, iron items stand in so
 * the panel keeps a size.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.HudModule;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.hud.HudStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Shows the player's equipped armor (with durability) plus the held item. */
public final class ArmorHud extends HudModule {

    /**
     * PAD is the inner margin on every side, ICON the item icon size in pixels, and CORAL the
     * opaque ARGB color for low durability.
     */
    private static final int PAD = 4, ICON = 16, CORAL = 0xFFFF6B4A;

    private final Setting.Bool showHeld = add(new Setting.Bool("show_held", true));
    private final Setting.Choice layout = add(new Setting.Choice("layout", "vertical", "vertical", "horizontal"));
    private final Setting.Choice durability = add(new Setting.Choice("durability", "value", "percent", "value", "none"));

    public ArmorHud() {
        super("armor", true, 1.0, 1.0);
    }

    private record Entry(ItemStack stack, String text, int color) { }

    private Entry entry(ItemStack s) {
        if (s.isDamageableItem()) {
            int max = s.getMaxDamage(), left = max - s.getDamageValue();
            // Quarter test without division: with max 100, left 24 gives 96 < 100, so coral; left
            // 25 gives 100, so 0, which render treats as the default text color.
            int col = left * 4 < max ? CORAL : 0;
            String t = switch (durability.get()) {
                // Integer percent, with max kept at least 1; 37 left of 55 gives 3700/55 = 67%.
                case "percent" -> (left * 100 / Math.max(1, max)) + "%";
                case "none" -> "";
                default -> Integer.toString(left);
            };
            return new Entry(s, t, col);
        }
        return new Entry(s, s.getCount() > 1 ? Integer.toString(s.getCount()) : "", 0);
    }

    private List<Entry> entries() {
        List<Entry> out = new ArrayList<>();
        var p = Minecraft.getInstance().player;
        if (p != null) {
            for (int i = 3; i >= 0; i--) { // helmet -> boots
                ItemStack s = p.getInventory().armor.get(i);
                if (!s.isEmpty()) out.add(entry(s));
            }
            if (showHeld.on() && !p.getMainHandItem().isEmpty()) out.add(entry(p.getMainHandItem()));
        }
        if (out.isEmpty()) { // show a placeholder for the editor
            out.add(entry(new ItemStack(net.minecraft.world.item.Items.IRON_HELMET)));
            out.add(entry(new ItemStack(net.minecraft.world.item.Items.IRON_CHESTPLATE)));
            out.add(entry(new ItemStack(net.minecraft.world.item.Items.IRON_LEGGINGS)));
            out.add(entry(new ItemStack(net.minecraft.world.item.Items.IRON_BOOTS)));
            if (showHeld.on()) out.add(entry(new ItemStack(net.minecraft.world.item.Items.IRON_SWORD)));
        }
        return out;
    }

    private static int entryWidth(Font f, Entry e) {
        int w = ICON;
        if (!e.text().isEmpty()) w += 3 + HudStyle.width(f, e.text());
        return w;
    }

    @Override
    public boolean hasContent() {
        var p = Minecraft.getInstance().player;
        if (p == null) return false;
        for (ItemStack s : p.getInventory().armor) {
            if (!s.isEmpty()) return true;
        }
        return showHeld.on() && !p.getMainHandItem().isEmpty();
    }

    @Override
    public int width() {
        Font f = Minecraft.getInstance().font;
        List<Entry> es = entries();
        int w = 0;
        if (layout.is("horizontal")) {
            // Each entry is followed by a 6 px gap, and the trailing gap is removed; entries()
            // never returns an empty list, so there is always a gap to remove.
            for (Entry e : es) w += entryWidth(f, e) + 6;
            w -= 6;
        } else {
            for (Entry e : es) w = Math.max(w, entryWidth(f, e));
        }
        return w + PAD * 2;
    }

    @Override
    public int height() {
        int n = entries().size();
        // Vertical rows sit ICON+2 apart with no gap after the last; four entries give 4*18-2 =
        // 70, plus 8 padding = 78.
        int h = layout.is("horizontal") ? ICON : n * (ICON + 2) - 2;
        return h + PAD * 2;
    }

    @Override
    public void render(GuiGraphics g, boolean preview) {
        Font f = Minecraft.getInstance().font;
        boolean horizontal = layout.is("horizontal");
        HudStyle.shadow();
        int x = PAD, y = PAD;
        for (Entry e : entries()) {
            g.renderItem(e.stack(), x, y);
            if (!e.text().isEmpty()) {
                // The label starts 3 px right of the icon and is centered vertically on it, nudged
                // down one pixel.
                HudStyle.draw(g, f, e.text(), x + ICON + 3,
                        y + (ICON - f.lineHeight) / 2 + 1, e.color() != 0 ? e.color() : HudStyle.text());
            }
            // Same step as width(), so drawn positions match the computed size.
            if (horizontal) x += entryWidth(f, e) + 6;
            else y += ICON + 2;
        }
    }
}
