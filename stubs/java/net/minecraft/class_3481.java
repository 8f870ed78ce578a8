// Stand-in for Minecraft's block tags (not served here).
package net.minecraft;

public class class_3481 {
    public static final String field_15503 = "minecraft:leaves";
    public static final String field_22414 = "minecraft:fall_damage_resetting";
}
