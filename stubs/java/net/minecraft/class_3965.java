// Stand-in for Minecraft's block hit result (not served here).
package net.minecraft;

/**
 * Drops the hit side and the inside-block flag, which Minecraft keeps.
 */
public class class_3965 extends class_239 {
    private final class_243 pos;
    private final class_2338 blockPos;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.pos = pos;
        this.blockPos = blockPos;
    }

    public class_239.class_240 method_17783() {
        return class_240.field_1332;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_243 method_17784() {
        return pos;
    }
}
