/*
 * Tests for loading the mod. They start the game through Game.start, whose output is cached for
 * each argument string, or run an InGame scenario through Game.inGame, then search the printed
 * text. They cover the load message, the toggle binding and listeners, the lang file, a one-time
 * dump from keyboard input, the accessor invoker and the merging of the template mixins.
 */
package com.peltavik;

import static com.peltavik.Game.inGame;
import static com.peltavik.Game.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 16 to 18: loading the mod through the Fabric Loader stand-in, with the mixins applied. */
class LaunchTest {
    /**
     * Two tests pass the same string, so Game.start runs this game only once and both tests read
     * the same output.
     */
    private static final String SHORT_FALL = "height=5";

    @Test
    void modLogsOnLoad() {
        assertTrue(start(SHORT_FALL).contains("INFO automlg - Hello Fabric world!"));
    }

    @Test
    void clientEntrypointRegistersTheToggleKeyAndBothListeners() throws Exception {
        String out = inGame("startup");
        assertTrue(out.contains("BINDING key.automlg.toggle 77 category.automlg\n"), out);
        assertTrue(out.contains("LISTENERS 1 1\n"), out);
        // The binding's translation key and category must both have English names in the mod's
        // lang file.
        try (Reader lang = new InputStreamReader(getClass().getResourceAsStream("/assets/automlg/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonObject translations = new Gson().fromJson(lang, JsonObject.class);
            assertTrue(translations.has("key.automlg.toggle") && translations.has("category.automlg"));
        }
    }

    @Test
    void keyboardInputDumpsItsSuperclassOncePerSession() {
        String out = start(SHORT_FALL);
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of matches even when the match ends the output; 1 means exactly one dump in the
        // session.
        assertEquals(1, out.split("INPUT SUPERCLASS: net.minecraft.class_744\n", -1).length - 1, out);
        assertEquals(1, out.split("INPUT FIELD: sneaking \\(boolean\\)\n", -1).length - 1, out);
        // More than 10 pieces means at least 10 lines that start with "TICK ".
        assertTrue(out.split("\nTICK ").length > 10, "the input ticked many times");
    }

    @Test
    void invokerRunsTheClientsItemUse() {
        assertTrue(inGame("invoker").contains("USE ITEM main hand 1 splash_potion: thrown"));
    }

    @Test
    void templateMixinsApplyAndLeaveTheirTargetsWorking() {
        String out = inGame("templates");
        assertTrue(out.contains("MERGED INTO class_310 FROM com.peltavik.client.mixin.ExampleClientMixin"), out);
        assertTrue(out.contains("MERGED INTO MinecraftServer FROM com.peltavik.mixin.ExampleMixin"), out);
        assertTrue(out.contains("WORLD LOADED true, RUN LOOP TICKED true"), out);
    }
}
