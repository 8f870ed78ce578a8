// Stand-in for Minecraft's player input (not served here): what the keys ask of the player this tick.
package net.minecraft;

public class class_744 {
    public boolean sneaking;
}
