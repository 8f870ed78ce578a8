// Stand-in for Minecraft's item (not served here): a name, the block or fluid it places, its tags.
package net.minecraft;

import java.util.Set;

public class class_1792 {
    public final String name;
    public final class_2248 block;
    final Set<String> tags;

    public class_1792(String name, class_2248 block, String... tags) {
        this.name = name;
        this.block = block;
        this.tags = Set.of(tags);
    }

    public String method_7876() {
        return "item.minecraft." + name;
    }
}
