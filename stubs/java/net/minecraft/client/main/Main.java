// Stand-in for Minecraft's client start (not served here): opens a flat world as single-player does, puts the player
// high above it, presses M and runs the client until the fall and its clean-up are over.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static void main(String[] args) {
        class_310 client = open(args);
        class_304.onKeyPressed(77);
        int[] ticks = new int[2]; // ticks run, and ticks in a row since the player came to rest with no key held
        client.keepRunning = () -> {
            class_746 player = client.field_1724;
            System.out.printf("TICK %d y=%.2f speed=%.2f pitch=%.1f%n", ++ticks[0], player.y, player.vy, player.method_36455());
            boolean settled = (player.method_24828() || player.method_5765())
                    && !client.field_1690.field_1832.pressed && !client.field_1690.field_1904.pressed;
            ticks[1] = settled ? ticks[1] + 1 : 0;
            // Half a second at rest also lets the scoop 250 ms after a bucket clutch happen.
            return ticks[1] < 10 && ticks[0] < 1200;
        };
        client.method_1514();
    }

    /**
     * Items as name@slot (slot 0-8 the hotbar, 9-35 the inventory, or offhand; potion:slow_falling for a potion),
     * height=blocks above the ground (30), ground=block landed on (stone), dimension=overworld, the_nether or the_end.
     */
    public static class_310 open(String... args) {
        Map<String, String> options = new HashMap<>(Map.of("height", "30", "ground", "stone", "dimension", "overworld"));
        List<String> items = new ArrayList<>();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0) {
                options.put(arg.substring(0, equals), arg.substring(equals + 1));
            } else {
                items.add(arg);
            }
        }
        MinecraftServer server = new MinecraftServer(("minecraft:" + options.get("dimension")).intern(),
                Objects.requireNonNull(class_2246.BY_NAME.get(options.get("ground")), "unknown block " + options.get("ground")));
        server.method_3735();
        class_310 client = new class_310();
        client.field_1687 = server.world;
        client.field_1761 = new class_636();
        client.network = new class_634();
        class_746 player = new class_746(server.world, 0.5, class_1937.FLOOR_Y + 1 + Double.parseDouble(options.get("height")), 0.5);
        for (String item : items) {
            String[] nameAndSlot = item.split("@");
            String[] name = nameAndSlot[0].split(":");
            class_1844 contents = name.length < 2 ? null : new class_1844(Optional.of(new class_6880<>(new class_1842(
                    List.of(new class_1293(("minecraft:" + name[1]).intern()))))), List.of());
            class_1799 stack = new class_1799(Objects.requireNonNull(class_1802.BY_NAME.get(name[0]), "unknown item " + name[0]), 1, contents);
            if (nameAndSlot[1].equals("offhand")) {
                player.inventory.offhand = stack;
            } else {
                player.inventory.main[Integer.parseInt(nameAndSlot[1])] = stack;
            }
        }
        client.field_1724 = player;
        return client;
    }
}
