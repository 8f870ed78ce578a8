// Stand-in for Minecraft's item stack (not served here): an item, a count and, for potions, their contents.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, null);

    private final class_1792 item;
    public int count;
    private final class_1844 potionContents;

    public class_1799(class_1792 item, int count, class_1844 potionContents) {
        this.item = item;
        this.count = count;
        this.potionContents = potionContents;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public boolean method_31573(String itemTag) {
        return !method_7960() && item.tags.contains(itemTag);
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** The only component kept here is the potion contents (class_9334.field_49651). */
    public class_1844 method_57824(String component) {
        return potionContents;
    }

    @Override
    public String toString() {
        return method_7960() ? "nothing" : count + " " + item.name;
    }
}
