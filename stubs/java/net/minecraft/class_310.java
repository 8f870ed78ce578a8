// Stand-in for Minecraft's game client (not served here): one instance, a run loop of 20 ticks a second and the fields
// the mod reads.
package net.minecraft;

import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    public class_634 network;
    public final class_743 input = new class_743(field_1690);
    /** Asked after each tick of the run loop whether to go on. */
    public BooleanSupplier keepRunning = () -> true;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return network;
    }

    public void method_1514() {
        do {
            long start = System.currentTimeMillis();
            tick();
            try {
                Thread.sleep(Math.max(0L, start + 50L - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (keepRunning.getAsBoolean());
    }

    /** Arriving entities join, the keyboard input ticks, the player moves, the crosshair finds its block, the tick ends. */
    public void tick() {
        if (field_1687 != null) {
            field_1687.loadArrivingEntities();
        }
        if (field_1724 != null) {
            input.method_3129(false, 1.0f);
            field_1724.tick();
            field_1765 = field_1724.method_37908().raycast(field_1724, false);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A right click: uses the item in the main hand. */
    private void method_1583() {
        if (field_1724 != null && field_1761 != null) {
            field_1761.method_2919(field_1724, class_1268.field_5808);
        }
    }
}
