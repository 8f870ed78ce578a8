package com.peltavik;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import net.fabricmc.loader.launch.Launcher;

/** Runs the game as its users do, each time in a fresh game class loader, and returns what it printed. */
public final class Game {
    private static final Map<String, String> STARTS = new HashMap<>();

    /** The start command with these arguments; a run is made once and shared by the tests that read it. */
    public static String start(String args) {
        return STARTS.computeIfAbsent(args, a -> printed(() -> {
            Launcher.main(a.split(" "));
            return null;
        }));
    }

    /** A scenario of {@link InGame}, run inside the game after the mod's entrypoints. */
    public static String inGame(String scenario) {
        return printed(() -> Launcher.load().loadClass(InGame.class.getName()).getMethod(scenario).invoke(null));
    }

    private static String printed(Callable<?> run) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            run.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }
}
