// Stand-in for Minecraft's screen handler (not served here): the player's inventory screen and its sync id.
package net.minecraft;

public class class_1703 {
    public int field_7763;
}
