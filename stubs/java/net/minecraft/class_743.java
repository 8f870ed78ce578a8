// Stand-in for Minecraft's keyboard input (not served here): each tick reads the keys into the input.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 options;

    public class_743(class_315 options) {
        this.options = options;
    }

    public void method_3129(boolean slowDown, float slowDownFactor) {
        sneaking = options.field_1832.pressed;
    }
}
