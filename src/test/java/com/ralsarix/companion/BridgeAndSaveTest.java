package com.ralsarix.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarix.companion.modules.Fullbright;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The launcher bridge started by its JVM properties, and the config's debounced save. */
class BridgeAndSaveTest {
    /**
     * The log line written when the bridge refuses to start.
     */
    private static final String OFF = "[Overdose] мост к лаунчеру выключен";
    private static ServerSocket listener;
    private static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 picks a free port. The listener takes one waiting connection, on loopback only.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The accept timeout makes a bridge that never connects fail the test instead of hanging
        // it.
        listener.setSoTimeout(10_000);
        // The properties are set before Game.start, because the bridge reads them when the game
        // starts.
        System.setProperty("overdose.bridge.port", String.valueOf(listener.getLocalPort()));
        System.setProperty("overdose.bridge.token", "tok-42");
        // The extra argument binds the Fullbright key to B for the config test.
        game = Game.start("fabric", "key_overdose.key.fullbright:key.keyboard.b");
    }

    @AfterAll
    static void close() throws Exception {
        listener.close();
    }

    private static boolean bridgeThread() {
        // The bridge is found only by its thread name.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Overdose-Bridge"));
    }

    @Test
    void bridgeSendsHelloThenStatsAndEndsWithTheListener() throws Exception {
        try (Socket s = listener.accept()) {
            s.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // The first line is the hello: the token and the version in one JSON object.
            assertEquals("{\"hello\":\"tok-42\",\"version\":\"0.2.0\"}", in.readLine());
            // Frames for a little over a second, so the stats line measures them.
            long end = System.currentTimeMillis() + 1200;
            while (System.currentTimeMillis() < end) {
                game.run("tick");
            }
            // The second line holds the stats: fps and low1 must be positive, and used memory must
            // not exceed max.
            JsonObject stats = JsonParser.parseString(in.readLine()).getAsJsonObject();
            assertTrue(stats.get("fps").getAsInt() > 0, stats.toString());
            assertTrue(stats.get("low1").getAsInt() > 0, stats.toString());
            long used = stats.get("memUsed").getAsLong(), max = stats.get("memMax").getAsLong();
            assertTrue(used > 0 && used <= max, stats.toString());
        }
        // The other end is gone: the next writes fail and the thread ends.
        for (int i = 0; i < 50 && bridgeThread(); i++) {
            // This waits up to 50 x 100 ms = 5 s for the thread to see the closed socket.
            Thread.sleep(100);
        }
        assertFalse(bridgeThread());
        assertTrue(Game.log().contains("[Overdose] мост остановлен"), Game.log());
        assertFalse(Game.log().contains(OFF), Game.log());
    }

    @Test
    void bridgeStaysOffForBadTokenOrPort() throws Exception {
        // The port is saved so the finally block can restore it for the other tests.
        String port = System.getProperty("overdose.bridge.port");
        try (ServerSocket other = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            other.setSoTimeout(1500);
            // A token that would break the JSON line, then a port that is not a number.
            String[][] cases = {{String.valueOf(other.getLocalPort()), "tok\"en"}, {"12x", "tok-42"}};
            for (String[] c : cases) {
                // Only the log written after this case's start is checked, so an earlier OFF line
                // cannot pass it.
                int before = Game.log().length();
                System.setProperty("overdose.bridge.port", c[0]);
                System.setProperty("overdose.bridge.token", c[1]);
                Bridge.startFromSystemProperties();
                assertTrue(Game.log().substring(before).contains(OFF), c[0] + " " + c[1]);
            }
            // The first case pointed at other; nothing connected within 1.5 s, so the bad token
            // started no bridge.
            assertFalse(accepts(other));
        } finally {
            System.setProperty("overdose.bridge.port", port);
            System.setProperty("overdose.bridge.token", "tok-42");
        }
    }

    /** Whether something connects within the listener's timeout. */
    private static boolean accepts(ServerSocket s) throws Exception {
        try (Socket ignored = s.accept()) {
            return true;
        } catch (java.net.SocketTimeoutException e) {
            return false;
        }
    }

    @Test
    void configIsWrittenOnceASecondAfterTheLastChange() throws Exception {
        // This path is relative to the working directory, like the config's own path.
        Path file = Path.of("config", "overdose-companion.json");
        Files.deleteIfExists(file);
        boolean fullbright = Fullbright.INSTANCE.enabled();

        // In a world (its first, slow frames past), F9 hides the HUD; 0.5 s later the Fullbright
        // key (bound to B) toggles.
        game.run("world", "tick 20");
        // F9 is the first change; B, 0.5 s later, becomes the last one.
        game.run("key F9", "tick");
        Thread.sleep(500);
        game.run("tick");
        // At 0.5 s after the first change, the write is not due yet.
        assertFalse(Files.exists(file));
        game.run("key B", "tick");
        // A second after the first change but not after the last: still nothing written.
        Thread.sleep(600);
        game.run("tick");
        assertFalse(Files.exists(file));
        // At 1.1 s after B, the write is due and happens on this tick.
        Thread.sleep(500);
        game.run("tick");
        assertTrue(Files.exists(file));
        // No .tmp file may be left next to the config.
        assertFalse(Files.exists(Path.of("config", "overdose-companion.json.tmp")));
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertFalse(root.get("hudVisible").getAsBoolean());
        // Fullbright must be saved flipped from its state before the key press.
        assertNotEquals(fullbright, root.getAsJsonObject("modules").getAsJsonObject("fullbright").get("enabled").getAsBoolean());

        // Written once: no later tick writes it again without a change.
        Files.delete(file);
        // This waits longer than the one-second delay, so any pending write would have happened.
        Thread.sleep(1100);
        game.run("tick 3");
        assertFalse(Files.exists(file));
    }
}
