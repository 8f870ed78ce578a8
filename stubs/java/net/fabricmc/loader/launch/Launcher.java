// Stand-in for Fabric Loader (not served here): reads each fabric.mod.json on the class path, hands its mixin configs
// to the real Mixin, loads the game and the mods through a class loader that runs every class through Mixin, calls
// every `main` then every `client` entrypoint and starts the game with the command's arguments.
package net.fabricmc.loader.launch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    /** Loaded by the launcher's own class loader; all else the game class loader defines itself. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.slf4j.", "com.google.", "net.fabricmc.api.", "net.fabricmc.loader."};
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";
    private static IMixinTransformer transformer;
    /** The newest game class loader. */
    static ClassLoader game;

    public static void main(String[] args) throws Exception {
        load().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Sets Mixin up (once a JVM), then makes a new game class loader, so each load starts with fresh static state, and
     * calls the mods' entrypoints in it.
     */
    public static synchronized ClassLoader load() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new Gson().fromJson(reader, JsonObject.class));
            }
        }
        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonObject mod : mods) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // This is the client: only a config meant for the server alone is left out.
                    if (!config.isJsonObject()) {
                        Mixins.addConfiguration(config.getAsString());
                    } else if (!"server".equals(stringOrNull(config.getAsJsonObject().get("environment")))) {
                        Mixins.addConfiguration(config.getAsJsonObject().get("config").getAsString());
                    }
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            LauncherMixinService.gotoDefaultPhase();
            transformer = LauncherMixinService.createTransformer();
        }
        game = new GameClassLoader(Launcher.class.getClassLoader());
        for (String kind : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) {
                    continue;
                }
                for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
                    Object instance = game.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
        return game;
    }

    private static String stringOrNull(JsonElement element) {
        return element == null ? null : element.getAsString();
    }

    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (isParentFirst(name)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    loaded = findClass(name);
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }

        /** Reads the class from the class path (Mixin makes its synthetic classes itself) and runs it through Mixin. */
        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            byte[] bytes = null;
            if (!name.startsWith(SYNTHETIC)) {
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }

        private static boolean isParentFirst(String name) {
            if (name.startsWith(SYNTHETIC)) {
                return false;
            }
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
