// Plain stand-in for the Fabric/NeoForge loader's Mixin bootstrap: a Java agent that starts Mixin and mixes classes as they load.
package launcher.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Packages never mixed (JDK, libraries, this agent). */
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/llamalad7/", "com/google/", "org/lwjgl/", "org/junit/", "launcher/agent/"
    };

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        // The side is always client here, where Fabric Loader sets it from the environment it runs
        // in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = AgentMixinService.transformer;
        if (transformer == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory");
        }
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Transformer(transformer));
    }

    /** The mixin configs that every fabric.mod.json on the class path names under "mixins". */
    static Set<String> mixinConfigs() throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> mods = MixinAgent.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(in).getAsJsonObject().get("mixins");
                if (mixins == null) {
                    continue;
                }
                // Fabric Loader applies an object entry only in its "environment"; here that key
                // is ignored, so every listed config is added.
                for (JsonElement entry : mixins.getAsJsonArray()) {
                    // an entry is either "name.mixins.json" or {"config": "name.mixins.json", ...}
                    configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        if (configs.isEmpty()) {
            System.err.println("[MixinAgent] no fabric.mod.json naming a mixin config on the class path");
        }
        return configs;
    }

    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer mixin;

        Transformer(IMixinTransformer mixin) {
            this.mixin = mixin;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null) {
                return null;
            }
            for (String prefix : SKIP) {
                if (className.startsWith(prefix)) {
                    return null;
                }
            }
            String name = className.replace('/', '.');
            try {
                byte[] mixed = mixin.transformClassBytes(name, name, bytes);
                return mixed == bytes ? null : mixed;
            } catch (Throwable t) {
                // the JVM would swallow this and load the class unmixed
                System.err.println("[MixinAgent] failed to mix " + name);
                t.printStackTrace();
                return null;
            }
        }
    }
}
