/*
 * Builds the label and count rows for a text HUD that tallies arrows, ender pearls, totems and
 * copies of the main-hand item. The tally covers the player's main inventory and offhand. The HUD
 * calls lines with a preview flag, and each enabled setting adds at most one row through row.
 * Without a player, rows appear only in preview, with fixed sample counts.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;

/** Counts the things PvP players actually count. */
public final class ItemCounterHud extends TextHud {
    private final Setting.Bool arrows = add(new Setting.Bool("arrows", true));
    private final Setting.Bool pearls = add(new Setting.Bool("pearls", true));
    private final Setting.Bool totems = add(new Setting.Bool("totems", false));
    private final Setting.Bool held = add(new Setting.Bool("held", true));

    public ItemCounterHud() {
        super("item_counter", false, 0, 0.40);
    }

    /**
     * A zero count is dropped in play but kept in preview, so with 0 arrows nothing is added
     * unless previewing.
     */
    private static void row(List<Line> out, String label, int n, boolean preview) {
        if (n > 0 || preview) out.add(new Line(label, Integer.toString(n)));
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        Player p = Minecraft.getInstance().player;

        if (p == null) {
            // placeholder so it's movable in the HUD editor without a world
            if (!preview) return;
            if (arrows.on()) row(out, Lang.get("overdose.hud.arrows"), 64, true);
            if (pearls.on()) row(out, Lang.get("overdose.hud.pearls"), 16, true);
            if (totems.on()) row(out, Lang.get("overdose.hud.totems"), 1, true);
            if (held.on()) row(out, "STONE", 128, true);
            return;
        }

        int arrowN = 0, pearlN = 0, totemN = 0, heldN = 0;
        ItemStack hand = p.getMainHandItem();
        // Armour slots are never scanned. The main-hand stack sits in the main inventory list, so
        // heldN includes it: 32 held plus 64 elsewhere gives 96.
        for (List<ItemStack> list : List.of(p.getInventory().items, p.getInventory().offhand)) {
            for (ItemStack s : list) {
                if (s.isEmpty()) continue;
                // The instanceof check also matches ArrowItem subclasses, such as tipped and
                // spectral arrows.
                if (s.getItem() instanceof ArrowItem) arrowN += s.getCount();
                if (s.is(net.minecraft.world.item.Items.ENDER_PEARL)) pearlN += s.getCount();
                if (s.is(net.minecraft.world.item.Items.TOTEM_OF_UNDYING)) totemN += s.getCount();
                // isSameItem compares only the item type, so renamed or enchanted stacks of that
                // item are counted too.
                if (!hand.isEmpty() && ItemStack.isSameItem(hand, s)) heldN += s.getCount();
            }
        }

        if (arrows.on()) row(out, Lang.get("overdose.hud.arrows"), arrowN, preview);
        if (pearls.on()) row(out, Lang.get("overdose.hud.pearls"), pearlN, preview);
        if (totems.on()) row(out, Lang.get("overdose.hud.totems"), totemN, preview);

        if (held.on() && !hand.isEmpty()) {
            // trimmed so the label stays short — the count is the point
            String name = hand.getHoverName().getString();
            if (name.length() > 12) name = name.substring(0, 12);
            row(out, name.toUpperCase(Locale.ROOT), heldN, preview);
        }
    }
}
