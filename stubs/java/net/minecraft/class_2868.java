// Stand-in for Minecraft's selected-slot packet (not served here).
package net.minecraft;

public record class_2868(int slot) implements class_2596 {
}
