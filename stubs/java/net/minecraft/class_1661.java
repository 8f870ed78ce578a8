// Stand-in for Minecraft's player inventory (not served here): 36 slots (0-8 the hotbar), the selected hotbar slot and the offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] main = new class_1799[36];
    public class_1799 offhand = class_1799.field_8037;
    public int field_7545;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }
}
