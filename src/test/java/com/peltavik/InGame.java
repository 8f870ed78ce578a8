/*
 * Scenarios that Game.inGame calls by name through reflection in a fresh game class loader, after
 * the mod's entrypoints have run. Each one opens a client with Main.open and its argument strings,
 * drives it tick by tick, and presses key code 77, which LaunchTest checks is the code of the
 * mod's toggle binding. The tests then search the printed lines, so the labels printed here must
 * match the texts they look for. The helpers share no state: each call works on the client it is
 * given, and tickUntil caps its waits at 200 ticks.
 */
package com.peltavik;

import com.peltavik.client.mixin.MinecraftAccessor;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Scenarios run inside the game class loader (see Game.inGame); they print what the tests check. */
public final class InGame {
    public static void startup() {
        // REGISTERED holds every binding added through KeyBindingHelper in this class loader, so
        // only the mod's own bindings are printed here.
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            System.out.println("BINDING " + key.translationKey + " " + key.code + " " + key.category);
        }
        // LaunchTest expects "1 1", one tick listener and one entity-load listener, so a second
        // registration of either would fail it.
        System.out.println("LISTENERS " + ClientTickEvents.END_CLIENT_TICK.listeners.size() + " " + ClientEntityEvents.ENTITY_LOAD.listeners.size());
    }

    /** Falls disabled, then enables the mod, starts a scaffolding clutch and disables it mid-air. */
    public static void toggle() {
        // The mod starts disabled, so this first fall lands with no clutch and the printed pitch
        // shows it never turned the view.
        class_310 client = Main.open("scaffolding@0", "height=25");
        tickUntil(client, () -> client.field_1724.onGround);
        System.out.println("LANDED DISABLED WITH PITCH " + client.field_1724.method_36455());
        // Clearing onGround and lifting the player to 26 blocks above the 64 landing height puts
        // the player back in the air without a new world.
        client.field_1724.onGround = false;
        client.field_1724.y = 90.0;
        class_304.onKeyPressed(77);
        // The tests expect the sneak key held by now, so this waits until field_1832 reports
        // pressed, for at most 200 ticks.
        tickUntil(client, () -> client.field_1690.field_1832.pressed);
        hover(client.field_1724);
        class_304.onKeyPressed(77);
        // One tick after the second toggle is where the test expects the chat message and the
        // sneak key's release.
        client.tick();
    }

    public static void leaveWorld() {
        class_310 client = scaffoldingClutch();
        System.out.println("PLAYER LEAVES");
        // Clearing the player mid-clutch lets the next tick show whether the held keys are let go
        // when no player is left.
        client.field_1724 = null;
        client.tick();
    }

    public static void scaffoldingRemoved() {
        class_310 client = scaffoldingClutch();
        // The scaffolding is placed at (0, 64, 0), so removing that position makes the mod find no
        // block there from then on.
        client.field_1687.blocks.remove(new class_2338(0, 64, 0));
        hoverTicks(client, 3);
    }

    public static void scaffoldingKept() {
        // Keeping the block lets the climb run until its 20-tick limit, which the test expects
        // between hover ticks 19 and 20.
        hoverTicks(scaffoldingClutch(), 20);
    }

    /** The boat clutch with the player kept far above the boat, so no boat comes within 4 blocks. */
    public static void boatTimeout() throws InterruptedException {
        class_310 client = Main.open("oak_boat@0", "height=25");
        class_304.onKeyPressed(77);
        // The wait is timed from the tick on which method_7960 first holds for the stack in slot
        // 0, so the boat's use is not counted in it.
        tickUntil(client, () -> client.field_1724.inventory.main[0].method_7960());
        long placed = System.currentTimeMillis();
        // Each round forces the pitch to zero before ticking, so a non-zero pitch after a tick
        // means the mod aimed again. The 50 ms sleep keeps the ticks near real time, and the 5 s
        // cap ends the loop even if it never aims again. The test wants the printed wait between
        // 3000 and 4000 ms.
        do {
            hover(client.field_1724);
            client.field_1724.method_36457(0.0f);
            client.tick();
            Thread.sleep(50);
        } while (client.field_1724.method_36455() == 0.0f && System.currentTimeMillis() - placed < 5000);
        System.out.println("AIMING AGAIN AFTER " + (System.currentTimeMillis() - placed) + " MS");
    }

    public static void invoker() {
        class_310 client = Main.open("splash_potion:slow_falling@0");
        ((MinecraftAccessor) (Object) client).invokeStartUseItem();
    }

    public static void templates() {
        for (Class<?> target : new Class<?>[] {class_310.class, MinecraftServer.class}) {
            // Mixin marks each method it merges into a target with MixinMerged, so each line
            // printed names a mixin that was applied to that class.
            for (Method method : target.getDeclaredMethods()) {
                MixinMerged merged = method.getAnnotation(MixinMerged.class);
                if (merged != null) {
                    System.out.println("MERGED INTO " + target.getSimpleName() + " FROM " + merged.mixin());
                }
            }
        }
        class_310 client = Main.open("height=5");
        double y = client.field_1724.y;
        // keepRunning returning false at once should stop method_1514's loop. The test still wants
        // the world loaded and y lowered, so at least one tick must run before the loop stops.
        client.keepRunning = () -> false;
        client.method_1514();
        System.out.println("WORLD LOADED " + (client.field_1687 != null) + ", RUN LOOP TICKED " + (client.field_1724.y < y));
    }

    private static class_310 scaffoldingClutch() {
        class_310 client = Main.open("scaffolding@0", "height=25");
        class_304.onKeyPressed(77);
        tickUntil(client, () -> client.field_1690.field_1832.pressed);
        return client;
    }

    private static void tickUntil(class_310 client, BooleanSupplier done) {
        // The condition is checked before each tick, so a condition that already holds costs no
        // tick. A condition that never holds ends after 200 ticks without any error, so the caller
        // cannot tell the two apart.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            client.tick();
        }
    }

    /** Keeps the player falling in mid-air, 36 blocks above the ground, out of reach of it. */
    private static void hover(class_746 player) {
        player.y = 100.0;
        // A downward speed keeps the player falling, so the clutch stays in progress on every
        // tick.
        player.vy = -0.5;
    }

    private static void hoverTicks(class_310 client, int ticks) {
        // Counting starts at 1 and the line is printed after the tick, so whatever the mod prints
        // during tick n comes just before "HOVER TICK n".
        for (int i = 1; i <= ticks; i++) {
            hover(client.field_1724);
            client.tick();
            System.out.println("HOVER TICK " + i);
        }
    }
}
