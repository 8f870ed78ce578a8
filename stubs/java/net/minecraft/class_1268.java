// Stand-in for Minecraft's hand (not served here): main hand and offhand.
package net.minecraft;

public enum class_1268 {
    field_5808,
    field_5810
}
