// Stand-in for Minecraft's world (not served here): blocks by position over a flat floor with stone below it, a
// dimension key and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public static final String field_25179 = "minecraft:overworld";
    public static final String field_25180 = "minecraft:the_nether";
    public static final String field_25181 = "minecraft:the_end";
    public static final int FLOOR_Y = 63;

    private final String dimension;
    private final class_2248 floor;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    public class_1937(String dimension, class_2248 floor) {
        this.dimension = dimension;
        this.floor = floor;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 placed = blocks.get(pos);
        if (placed != null) {
            return placed;
        }
        int y = pos.method_10264();
        return (y < FLOOR_Y ? class_2246.STONE : y == FLOOR_Y ? floor : class_2246.AIR).state;
    }

    public String method_27983() {
        return dimension;
    }

    public int method_31607() {
        return -64;
    }

    public <T> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.x, entity.y, entity.z)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The top of the first block with a collision shape below the feet at (x, y, z). */
    public double groundBelow(double x, double y, double z) {
        for (int by = (int) Math.floor(y) - 1; by >= method_31607(); by--) {
            if (method_8320(class_2338.method_49637(x, by, z)).block.collides) {
                return by + 1;
            }
        }
        return method_31607();
    }

    /** The first block along the player's look within reach, water only when asked, hit on top. */
    public class_3965 raycast(class_746 player, boolean water) {
        double pitch = Math.toRadians(player.method_36455());
        double yaw = Math.toRadians(player.method_36454());
        class_243 eye = player.method_33571();
        for (double d = 0.0; d <= player.method_55754(); d += 0.05) {
            double x = eye.field_1352 - Math.sin(yaw) * Math.cos(pitch) * d;
            double y = eye.field_1351 - Math.sin(pitch) * d;
            double z = eye.field_1350 + Math.cos(yaw) * Math.cos(pitch) * d;
            class_2338 pos = class_2338.method_49637(x, y, z);
            class_2248 block = method_8320(pos).block;
            if (block != class_2246.AIR && (water || block != class_2246.WATER)) {
                return new class_3965(new class_243(x, y, z), class_2350.field_11036, pos, false);
            }
        }
        return null;
    }
}
