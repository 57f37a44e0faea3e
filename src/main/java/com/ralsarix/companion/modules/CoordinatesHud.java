/*
 * Builds the text rows for a coordinates overlay: lines fills labelled Line entries for position,
 * facing, biome and the matching position in the other dimension, and each optional row is gated
 * by its own Bool setting. When there is no player or level, it emits fixed sample values in
 * preview mode and nothing otherwise. Every position goes through xyz, so the decimals setting
 * applies to all rows alike.
 */
package com.ralsarix.companion.modules;

import com.ralsarix.companion.core.Lang;
import com.ralsarix.companion.core.Setting;
import com.ralsarix.companion.core.TextHud;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** Live XYZ block readout with facing direction, biome, and nether/overworld mapping. */
public final class CoordinatesHud extends TextHud {
    private final Setting.Bool decimals = add(new Setting.Bool("decimals", false));
    private final Setting.Bool showDirection = add(new Setting.Bool("show_direction", true));
    private final Setting.Bool showBiome = add(new Setting.Bool("show_biome", true));
    private final Setting.Bool showNether = add(new Setting.Bool("show_nether", false));

    public CoordinatesHud() {
        super("coordinates", true, 0, 0);
    }

    /**
     * Formats three coordinates either with one decimal or as whole block numbers.
     */
    private String xyz(double x, double y, double z) {
        // Locale.ROOT keeps '.' as the decimal separator whatever the system locale is, so 128.5
        // prints as "128.5".
        if (decimals.on()) return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
        // Math.floor rounds negatives toward the containing block: -256.5 becomes -257, where a
        // plain (long) cast would give -256.
        return (long) Math.floor(x) + " " + (long) Math.floor(y) + " " + (long) Math.floor(z);
    }

    @Override
    protected void lines(List<Line> out, boolean preview) {
        Minecraft mc = Minecraft.getInstance();
        Player p = mc.player;
        if (p == null || mc.level == null) {
            if (!preview) return;
            // The sample rows mirror the live layout so the editor preview shows the same rows the
            // live overlay would.
            out.add(new Line("XYZ", xyz(128.5, 64, -256.5)));
            if (showDirection.on()) out.add(new Line("DIR", "N  -Z"));
            if (showBiome.on()) out.add(new Line("BIOME", "Plains"));
            // Sample nether values are the sample XYZ divided by 8: 128.5 / 8 = 16.06 and -256.5 /
            // 8 = -32.06.
            if (showNether.on()) out.add(new Line("NETHER", xyz(16.06, 64, -32.06)));
            return;
        }

        out.add(new Line("XYZ", xyz(p.getX(), p.getY(), p.getZ())));
        if (showDirection.on()) {
            Direction d = p.getDirection();
            // Horizontal facings get a letter plus the axis they walk along. Any other value falls
            // back to its getName() string.
            String dir = switch (d) {
                case NORTH -> "N  -Z";
                case SOUTH -> "S  +Z";
                case EAST -> "E  +X";
                case WEST -> "W  -X";
                default -> d.getName();
            };
            out.add(new Line("DIR", dir));
        }
        if (showBiome.on()) {
            // Looks up the biome at the block containing the player. unwrapKey is empty for an
            // unregistered biome holder, and the row is then skipped.
            Optional<ResourceKey<Biome>> key = mc.level.getBiome(BlockPos.containing(p.position())).unwrapKey();
            if (key.isPresent()) {
                // makeDescriptionId turns the key into "biome.<namespace>.<path>", which is
                // resolved through the current language.
                String name = Component.translatable(Util.makeDescriptionId("biome", key.get().location())).getString();
                out.add(new Line("BIOME", name));
            }
        }
        if (showNether.on()) {
            ResourceKey<Level> dim = mc.level.dimension();
            // The overworld maps to the nether at X and Z divided by 8, and the nether maps back
            // at times 8, with Y unchanged: overworld X 800 reads as nether X 100. Other
            // dimensions add no row.
            if (dim == Level.OVERWORLD) out.add(new Line("NETHER", xyz(p.getX() / 8.0, p.getY(), p.getZ() / 8.0)));
            else if (dim == Level.NETHER) out.add(new Line(Lang.get("overdose.hud.overworld"), xyz(p.getX() * 8.0, p.getY(), p.getZ() * 8.0)));
        }
    }
}
