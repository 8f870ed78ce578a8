// Stand-in for Minecraft's fluid state (not served here): water or none.
package net.minecraft;

public class class_3610 {
    private final boolean water;

    class_3610(boolean water) {
        this.water = water;
    }

    public boolean method_15767(String fluidTag) {
        return water && fluidTag.equals(class_3486.field_15517);
    }
}
