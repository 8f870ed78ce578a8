// Stand-in for Minecraft's slot action type (not served here): the swap with a hotbar slot.
package net.minecraft;

public enum class_1713 {
    field_7791
}
