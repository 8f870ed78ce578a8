// Stand-in for Minecraft's player movement packets (not served here): only the look packet the mod sends.
package net.minecraft;

public class class_2828 {
    public record class_2831(float yaw, float pitch, boolean onGround, boolean horizontalCollision) implements class_2596 {
    }
}
