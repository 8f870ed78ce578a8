// Stand-in for Minecraft's voxel shape (not served here): a block's collision shape is either a full cube or empty.
package net.minecraft;

public class class_265 {
    static final class_265 EMPTY = new class_265();
    static final class_265 FULL = new class_265();

    public boolean method_1110() {
        return this == EMPTY;
    }
}
