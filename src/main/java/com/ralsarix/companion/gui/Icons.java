/*
 * Draws small one-colour bitmaps written as string rows, with '#' for a lit pixel and any other
 * character for a blank one, at one GUI pixel per cell. search and category pick a bitmap and hand
 * it to draw, which turns every horizontal run of '#' into a single filled rectangle through
 * Draw.fillGui.
 */
package com.ralsarix.companion.gui;

import com.ralsarix.companion.core.Module;

import net.minecraft.client.gui.GuiGraphics;

/** Small pixel glyphs of the menu: the search magnifier and one per module category (9x9). */
public final class Icons {
    private Icons() {}

    /**
     * Eight rows of eight cells, so the magnifier fills an 8x8 box from the given corner.
     */
    private static final String[] SEARCH = {
        ".###....",
        "#...#...",
        "#...#...",
        "#...#...",
        ".###....",
        "....##..",
        ".....##.",
        "......#."};

    private static String[] glyph(Module.Category c) {
        // A switch expression without a default compiles only when these cases cover every
        // Category constant; each call builds a fresh array.
        return switch (c) {
            case HUD -> new String[]{
                "#########", "#.......#", "#.##....#", "#.......#", "#.####..#",
                "#.......#", "#.###...#", "#.......#", "#########"};
            case CAMERA -> new String[]{
                ".........", "..###....", "#########", "#...#...#", "#..###..#",
                "#...#...#", "#.......#", "#########", "........."};
            case VISUAL -> new String[]{
                "....#....", "....#....", "..#####..", ".##...##.", "###.#.###",
                ".##...##.", "..#####..", "....#....", "....#...."};
            case MECHANICS -> new String[]{
                "...###...", ".#.#.#.#.", "..#####..", "###...###", "#.#...#.#",
                "###...###", "..#####..", ".#.#.#.#.", "...###..."};
            case OPTIMIZATION -> new String[]{
                ".....##..", "....##...", "...##....", "..#####..", "....##...",
                "...##....", "..##.....", ".##......", "........."};
            case UTILITY -> new String[]{
                "......##.", ".....#..#", ".....#.#.", "....#.#..", "...#.#...",
                "..#.#....", ".#.#.....", "#.#......", ".#......."};
        };
    }

    public static void search(GuiGraphics g, int x, int y, int color) {
        draw(g, SEARCH, x, y, color);
    }

    public static void category(GuiGraphics g, Module.Category c, int x, int y, int color) {
        draw(g, glyph(c), x, y, color);
    }

    /** Each row's runs of '#' become one flat quad. */
    private static void draw(GuiGraphics g, String[] rows, int x, int y, int color) {
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            for (int i = 0; i < row.length(); i++) {
                if (row.charAt(i) != '#') continue;
                // Example: for row ".###...." at i=1 the scan moves j to 4, so fillGui spans x+1
                // to x+4 on the row's one-pixel strip.
                int j = i;
                while (j < row.length() && row.charAt(j) == '#') j++;
                Draw.fillGui(g, x + i, y + r, x + j, y + r + 1, color);
                // j now sits on a non-'#' cell or at the row's end, so the loop's i++ skipping it
                // loses nothing.
                i = j;
            }
        }
    }
}
