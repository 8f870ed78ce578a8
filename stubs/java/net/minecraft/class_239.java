// Stand-in for Minecraft's hit result (not served here): what the crosshair is on.
package net.minecraft;

public abstract class class_239 {
    public enum class_240 {
        field_1332
    }
}
