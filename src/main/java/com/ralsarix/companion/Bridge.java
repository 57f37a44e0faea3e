package com.ralsarix.companion;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Лаунчер поднимает на 127.0.0.1 сервер, порт и токен передаёт через
 * jvm-свойства. Раз в секунду отправляется кадр со статистикой.
 */
public final class Bridge implements Runnable {

    private final int port;
    private final String token;

    private Bridge(int port, String token) {
        this.port = port;
        this.token = token;
    }

    static void startFromSystemProperties() {
        String port = System.getProperty("overdose.bridge.port");
        String token = System.getProperty("overdose.bridge.token");
        // Токен уходит в JSON-строку без экранирования — только буквы, цифры и дефис
        if (port == null || token == null || !token.matches("[A-Za-z0-9-]+")) {
            System.out.println("[Overdose] мост к лаунчеру выключен (нет параметров запуска)");
            return;
        }
        try {
            // A port string that is not an integer leaves the bridge off with the same log line;
            // parsing happens before the thread exists, so nothing starts.
            Thread t = new Thread(new Bridge(Integer.parseInt(port), token), "Overdose-Bridge");
            // Daemon so the open socket never keeps the game process alive on exit.
            t.setDaemon(true);
            t.start();
        } catch (NumberFormatException e) {
            System.out.println("[Overdose] мост к лаунчеру выключен (нет параметров запуска)");
        }
    }

    @Override
    public void run() {
        // Connects only to loopback; any connect or write failure ends the thread for good, with
        // no reconnect.
        try (
                Socket socket = new Socket(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port);
                Writer w = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
            // Each frame is one small line, so Nagle batching would delay it.
            socket.setTcpNoDelay(true);
            System.out.println("[Overdose] подключено к лаунчеру");
            // Первым уходит hello с токеном
            w.write("{\"hello\":\"" + token + "\",\"version\":\"" + Companion.VERSION + "\"}\n");
            w.flush();
            // Frames are newline-delimited JSON, one per second, each flushed at once.
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(1000);
                FrameStats.Snapshot s = FrameStats.current();
                Runtime rt = Runtime.getRuntime();
                // Locale.ROOT keeps digits ASCII regardless of the user's locale.
                w.write(String.format(Locale.ROOT,
                        "{\"fps\":%d,\"low1\":%d,\"memUsed\":%d,\"memMax\":%d}\n",
                        s.fps(), s.low1(),
                        rt.totalMemory() - rt.freeMemory(), rt.maxMemory()));
                w.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            System.out.println("[Overdose] мост остановлен: " + e);
        }
    }
}
