// Stand-in for Minecraft's blocks (not served here): those the mod names, plus the ground the start can put under the player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Only oak leaves and ladder carry tags here; in Minecraft the fall_damage_resetting tag also
 * covers cobweb, sweet berry bush, twisting vines and scaffolding.
 */
public class class_2246 {
    public static final Map<String, class_2248> BY_NAME = new HashMap<>();

    public static final class_2248 AIR = block("air", false, false);
    public static final class_2248 STONE = block("stone", true, false);
    public static final class_2248 WATER = block("water", false, true);
    public static final class_2248 OAK_LEAVES = block("oak_leaves", true, false, class_3481.field_15503);
    public static final class_2248 LADDER = block("ladder", true, false, class_3481.field_22414);
    public static final class_2248 HAY_BLOCK = block("hay_block", true, false);
    public static final class_2248 RED_BED = block("red_bed", true, false);
    public static final class_2248 field_27879 = block("powder_snow", false, false);
    public static final class_2248 field_10343 = block("cobweb", false, false);
    public static final class_2248 field_10030 = block("slime_block", true, false);
    public static final class_2248 field_16999 = block("sweet_berry_bush", false, false);
    public static final class_2248 field_23078 = block("twisting_vines", false, false);
    public static final class_2248 field_23079 = block("twisting_vines_plant", false, false);
    public static final class_2248 field_16492 = block("scaffolding", false, false);

    private static class_2248 block(String name, boolean collides, boolean water, String... tags) {
        class_2248 block = new class_2248(name, collides, water, tags);
        BY_NAME.put(name, block);
        return block;
    }
}
