// Stand-in for Minecraft's player command packet (not served here): start and stop sneaking.
package net.minecraft;

public record class_2848(class_1297 entity, class_2849 mode) implements class_2596 {
    public enum class_2849 {
        field_12979,
        field_12984
    }

    @Override
    public String toString() {
        return "class_2848[" + (mode == class_2849.field_12979 ? "start sneaking" : "stop sneaking") + "]";
    }
}
