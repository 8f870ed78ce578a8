// Stand-in for Minecraft's client player (not served here): falls with the game's step onto the first colliding block
// below, holds an inventory and an offhand, uses items over 32 ticks, prints its chat.
package net.minecraft;

/**
 * Nothing in this stub sets onGround back to false after landing, while Minecraft updates it on
 * every move.
 */
public class class_746 extends class_1297 {
    public final class_1661 inventory = new class_1661();
    public final class_1703 field_7512 = new class_1703();
    public float health = 20.0f;
    public float absorption = 0.0f;
    private class_1268 activeHand;
    private int useTicks;

    public class_746(class_1937 world, double x, double y, double z) {
        super(world, x, y, z, 0.6, 1.8);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("CHAT " + message);
    }

    /**
     * Creative, spectator and elytra flight are fixed false in this stub, where Minecraft reads
     * them from the game mode and the player's state.
     */
    public boolean method_7337() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_6128() {
        return false;
    }

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }

    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public double method_55754() {
        return 4.5;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6079() {
        return inventory.offhand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.main[inventory.field_7545] : inventory.offhand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.main[inventory.field_7545] = stack;
        } else {
            inventory.offhand = stack;
        }
    }

    public void method_6019(class_1268 hand) {
        if (activeHand == null) {
            activeHand = hand;
            useTicks = 0;
        }
    }

    public boolean method_6115() {
        return activeHand != null;
    }

    /** One tick: an item in use is eaten or drunk after 32 ticks; the player follows its vehicle or falls. */
    public void tick() {
        if (activeHand != null && ++useTicks == 32) {
            class_1799 stack = method_5998(activeHand);
            System.out.println("PLAYER finished eating or drinking " + stack);
            stack.count--;
            activeHand = null;
        }
        if (vehicle != null) {
            x = vehicle.x;
            y = vehicle.y;
            z = vehicle.z;
            vy = 0.0;
            field_6017 = 0.0f;
            return;
        }
        if (onGround) {
            return;
        }
        class_1937 world = method_37908();
        vy = (vy - 0.08) * 0.98;
        double ground = world.groundBelow(x, y, z);
        double newY = Math.max(y + vy, ground);
        field_6017 += (float) (y - newY);
        y = newY;
        if (y == ground) {
            onGround = true;
            vy = 0.0;
            System.out.printf("LANDED at y=%.1f on %s, feet in %s%n", y, world.method_8320(class_2338.method_49637(x, y - 1, z)).block.name,
                    world.method_8320(class_2338.method_49637(x, y, z)).block.name);
            field_6017 = 0.0f;
        }
    }
}
