// Stand-in for Minecraft's block state (not served here).
package net.minecraft;

/**
 * method_26220 ignores world and pos and gives a full cube for every colliding block, unlike
 * Minecraft's per-block shapes.
 */
public class class_2680 {
    public final class_2248 block;
    private final class_3610 fluid;

    class_2680(class_2248 block, class_3610 fluid) {
        this.block = block;
        this.fluid = fluid;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return block.collides ? class_265.FULL : class_265.EMPTY;
    }

    public class_3610 method_26227() {
        return fluid;
    }

    public boolean method_26164(String blockTag) {
        return block.tags.contains(blockTag);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }
}
