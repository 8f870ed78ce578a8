// Stand-in for Minecraft's network packet type (not served here).
package net.minecraft;

public interface class_2596 {
}
