// Stand-in for Minecraft's entity (not served here): position, vertical speed, box, look, vehicle and fall distance.
package net.minecraft;

/**
 * Keeps only a vertical speed, so method_18798 always gives zero for x and z, unlike Minecraft's
 * entity, whose velocity has all three parts.
 */
public class class_1297 {
    private final class_1937 world;
    private final double width;
    private final double height;
    public double x;
    public double y;
    public double z;
    /** Vertical speed in blocks a tick. */
    public double vy;
    public float field_6017;
    public boolean field_5976;
    public boolean onGround;
    public class_1297 vehicle;
    private float pitch;
    private float yaw;

    public class_1297(class_1937 world, double x, double y, double z, double width, double height) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23318() {
        return y;
    }

    public class_243 method_18798() {
        return new class_243(0.0, vy, 0.0);
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float method_5739(class_1297 other) {
        return (float) new class_243(x, y, z).method_1022(new class_243(other.x, other.y, other.z));
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }
}
