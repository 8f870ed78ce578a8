// Stand-in for Minecraft's item component types (not served here): the potion contents.
package net.minecraft;

public class class_9334 {
    public static final String field_49651 = "minecraft:potion_contents";
}
