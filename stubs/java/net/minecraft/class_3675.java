// Stand-in for Minecraft's input utilities (not served here): the kind of input a key binding reads.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
