// Plain stand-in for the Fabric / NeoForge loader's start: opens the stand-in game, starts the mod,
// then plays script lines (keys, mouse, ticks, frames, world set-up) into it.
package launcher;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;

import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Launcher {
    public final Minecraft mc;
    private final Script script;

    private Launcher(Minecraft mc) {
        this.mc = mc;
        this.script = new Script(this);
    }

    /** Opens the game at the title screen, starts the mod the way the loader does, loads the options. */
    public static Launcher start(String loader) throws Exception {
        Minecraft mc = new Minecraft();
        mc.getWindow().open("Minecraft 1.21.1 (stand-in)");
        mc.setScreen(new TitleScreen());
        switch (loader) {
            case "fabric" -> fabric();
            case "neoforge" -> neoforge();
            default -> throw new IllegalArgumentException("--loader fabric|neoforge, not " + loader);
        }
        mc.options.load();
        return new Launcher(mc);
    }

    /** Fabric: the client entry point that fabric.mod.json names. */
    private static void fabric() throws Exception {
        String entry;
        try (Reader r = new InputStreamReader(resource("fabric.mod.json").openStream(), StandardCharsets.UTF_8)) {
            // Only the first client entrypoint is created and run, whereas Fabric Loader runs each
            // one listed under "client".
            entry = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints")
                .getAsJsonArray("client").get(0).getAsString();
        }
        ((ClientModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitializeClient();
    }

    /** NeoForge: constructs the class of the mod's jar that is annotated @Mod("overdose"). */
    private static void neoforge() throws Exception {
        URL toml = resource("META-INF/neoforge.mods.toml");
        String url = toml.toString();
        String root = url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length());
        Path base;
        FileSystem jar = null;
        if (root.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(Path.of(new java.net.URI(root.substring(4, root.length() - 2))));
            base = jar.getPath("/");
        } else {
            base = Path.of(new java.net.URI(root));
        }
        String found = null;
        try (Stream<Path> files = Files.walk(base)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(p)) {
                    String name = modClass(in.readAllBytes());
                    if (name != null) {
                        found = name;
                        break;
                    }
                }
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        if (found == null) {
            throw new IllegalStateException("no class annotated @Mod(\"overdose\") beside " + toml);
        }
        // Only a public no-argument constructor is used, whereas NeoForge can also hand the mod's
        // event bus, container or dist to a constructor that declares them.
        Class.forName(found).getConstructor().newInstance();
    }

    /** The class name when the bytes carry @Mod("overdose"), else null. */
    private static String modClass(byte[] bytes) {
        String[] hit = {null};
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("value".equals(name) && "overdose".equals(value)) {
                            hit[0] = reader.getClassName().replace('/', '.');
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return hit[0];
    }

    private static URL resource(String name) {
        URL url = Launcher.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IllegalStateException(name + " not on the class path");
        }
        return url;
    }

    /** Runs one script line; returns what it printed. */
    public String run(String line) {
        return script.run(line.trim());
    }

    /** Runs several lines; returns what they printed. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String l : lines) {
            out.append(run(l));
        }
        return out.toString();
    }

    /** A tick, then a frame whose records are dropped. */
    void tick() {
        mc.tick();
        mc.runFrame();
        clear();
    }

    /** One frame; returns what it drew and used. */
    String frame() {
        clear();
        mc.runFrame();
        StringBuilder out = new StringBuilder();
        for (GuiGraphics.Text t : GuiGraphics.TEXTS) {
            out.append(String.format(Locale.ROOT, "text %d %d #%08X \"%s\"%n", t.x(), t.y(), t.color(), t.text()));
        }
        for (BufferUploader.Draw d : BufferUploader.DRAWS) {
            out.append(String.format(Locale.ROOT, "mesh %s %d %s %s%n", d.mode(), d.vertices(), d.shader(), d.texture()));
        }
        for (String l : Trace.LINES) {
            out.append(l).append('\n');
        }
        clear();
        return out.toString();
    }

    private static void clear() {
        GuiGraphics.TEXTS.clear();
        BufferUploader.DRAWS.clear();
        Trace.LINES.clear();
    }

    public boolean running() {
        return mc.isRunning();
    }

    /** java launcher.Launcher --loader fabric|neoforge, script lines on standard input. */
    public static void main(String[] args) throws Exception {
        String loader = args.length == 2 && args[0].equals("--loader") ? args[1] : null;
        if (loader == null) {
            System.err.println("usage: --loader fabric|neoforge < script");
            System.exit(2);
        }
        Launcher game = start(loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A game that stopped (Minecraft.stop) ends the loop before the next line is read.
        for (String line; game.running() && (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit")) {
                break;
            }
            System.out.print(game.run(line));
            System.out.flush();
        }
        GLFW.glfwTerminate();
        System.exit(0);
    }
}
