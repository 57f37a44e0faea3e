/*
 * Collects frame durations in a ring buffer and derives average FPS and a 1% low from them. frame
 * records one interval per rendered frame. current recomputes at most every half second and
 * otherwise returns the cached snapshot. Both methods are synchronized on the class.
 */
package com.ralsarix.companion;

import java.util.Arrays;

/**
 * FPS считается по кольцу последних кадров; 1% low — по 99-му перцентилю
 * времени кадра.
 */
public final class FrameStats {

    private static final int SIZE = 2000;
    private static final long RECOMPUTE_NS = 500_000_000L;

    private static final long[] frames = new long[SIZE];
    private static int count;
    private static int head;
    private static long last;
    private static long computedAt;
    private static Snapshot cached = new Snapshot(0, 0);

    public record Snapshot(int fps, int low1) {
    }

    private FrameStats() {
    }

    public static synchronized void frame() {
        long now = System.nanoTime();
        if (last != 0) {
            long dt = now - last;
            // Паузы от 2 с между кадрами в статистику не попадают
            if (dt < 2_000_000_000L) {
                frames[head] = dt;
                head = (head + 1) % SIZE;
                if (count < SIZE) {
                    count++;
                }
            }
        }
        last = now;
    }

    public static synchronized Snapshot current() {
        long now = System.nanoTime();
        if (now - computedAt < RECOMPUTE_NS || count == 0) {
            return cached;
        }
        computedAt = now;
        long[] copy = Arrays.copyOf(frames, count);
        long total = 0;
        for (long f : copy) {
            total += f;
        }
        Arrays.sort(copy);
        // With 2000 samples the index is 1980, and with 50 it is min(49, 49) = 49. fps is samples
        // over total seconds, so 2000 frames totalling 20 s give 100, and a p99 of 25 ms gives a
        // low of 40.
        long p99 = copy[Math.min(count - 1, (int) (count * 0.99))];
        int fps = (int) Math.round(count * 1_000_000_000d / total);
        int low = p99 > 0 ? (int) Math.round(1_000_000_000d / p99) : 0;
        cached = new Snapshot(fps, low);
        return cached;
    }
}
