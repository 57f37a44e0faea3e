package com.ralsarix.companion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;

/** Starts the stand-in game once per test JVM through the launcher, on a fresh config, keeping its log. */
public final class Game {
    /** Everything written to standard output and error since start. */
    public static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    private Game() {
    }

    /** Starts with these lines as the game's options.txt, or with none. */
    public static Launcher start(String loader, String... options) throws Exception {
        // Both config files are removed, so every start begins on defaults and never migrates a
        // leftover legacy file.
        for (String f : new String[]{"overdose-companion.json", "overdose-companion.properties"}) {
            Files.deleteIfExists(Path.of("config", f));
        }
        // Written even with no options, replacing any options.txt left by an earlier start.
        Files.write(Path.of("options.txt"), java.util.List.of(options));
        PrintStream out = System.out, err = System.err;
        // Autoflush and UTF-8, so the Cyrillic log lines reach LOG at once and decode back in
        // log().
        System.setOut(new PrintStream(new Tee(out), true, "UTF-8"));
        System.setErr(new PrintStream(new Tee(err), true, "UTF-8"));
        return Launcher.start(loader);
    }

    public static String log() {
        return LOG.toString(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Writes to the original stream and to {@link #LOG}. */
    private static final class Tee extends java.io.OutputStream {
        private final PrintStream to;

        Tee(PrintStream to) {
            this.to = to;
        }

        @Override
        public void write(int b) throws IOException {
            to.write(b);
            // Both tees append to the one buffer, so their writes are serialised on it.
            synchronized (LOG) {
                LOG.write(b);
            }
        }
    }
}
