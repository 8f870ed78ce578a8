// Stand-in for Minecraft's items (not served here): those the mod names, plus a boat, a chest boat and a bed for the start.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the items listed here, with tags fixed at construction, where Minecraft registers
 * every item and loads item tags from data packs.
 */
public class class_1802 {
    public static final Map<String, class_1792> BY_NAME = new HashMap<>();

    public static final class_1792 field_8550 = item("bucket", null);
    public static final class_1792 field_8705 = item("water_bucket", class_2246.WATER);
    public static final class_1792 field_27876 = item("powder_snow_bucket", class_2246.field_27879);
    public static final class_1792 field_8666 = item("pufferfish_bucket", class_2246.WATER);
    public static final class_1792 field_8714 = item("salmon_bucket", class_2246.WATER);
    public static final class_1792 field_8108 = item("cod_bucket", class_2246.WATER);
    public static final class_1792 field_8478 = item("tropical_fish_bucket", class_2246.WATER);
    public static final class_1792 field_37533 = item("tadpole_bucket", class_2246.WATER);
    public static final class_1792 field_28354 = item("axolotl_bucket", class_2246.WATER);
    public static final class_1792 field_17528 = item("hay_block", class_2246.HAY_BLOCK);
    public static final class_1792 field_8786 = item("cobweb", class_2246.field_10343);
    public static final class_1792 field_8828 = item("slime_block", class_2246.field_10030);
    public static final class_1792 field_16998 = item("sweet_berries", class_2246.field_16999);
    public static final class_1792 field_23070 = item("twisting_vines", class_2246.field_23078);
    public static final class_1792 field_16482 = item("scaffolding", class_2246.field_16492);
    public static final class_1792 field_8233 = item("chorus_fruit", null);
    public static final class_1792 field_8574 = item("potion", null);
    public static final class_1792 field_8436 = item("splash_potion", null);
    public static final class_1792 field_8150 = item("lingering_potion", null);
    public static final class_1792 OAK_BOAT = item("oak_boat", null, class_3489.field_15536);
    public static final class_1792 OAK_CHEST_BOAT = item("oak_chest_boat", null, class_3489.field_38080);
    public static final class_1792 RED_BED = item("red_bed", class_2246.RED_BED, class_3489.field_16444);

    private static class_1792 item(String name, class_2248 block, String... tags) {
        class_1792 item = new class_1792(name, block, tags);
        BY_NAME.put(name, item);
        return item;
    }
}
