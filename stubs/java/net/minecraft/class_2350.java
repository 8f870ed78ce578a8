// Stand-in for Minecraft's direction (not served here): the face a block is hit on.
package net.minecraft;

public enum class_2350 {
    field_11036
}
