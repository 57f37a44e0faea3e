// Plain stand-in for the game's output: what the stand-in used in a frame, as lines the launcher prints.
package launcher;

import java.util.ArrayList;
import java.util.List;

public final class Trace {
    /** Lines noted since the last frame printout. */
    public static final List<String> LINES = new ArrayList<>();

    private Trace() {
    }

    public static void note(String line) {
        LINES.add(line);
    }
}
