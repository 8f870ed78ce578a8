// Stand-in for Minecraft's item tags (not served here).
package net.minecraft;

public class class_3489 {
    public static final String field_16444 = "minecraft:beds";
    public static final String field_15536 = "minecraft:boats";
    public static final String field_38080 = "minecraft:chest_boats";
}
