// Stand-in for Minecraft's block (not served here): a name, whether it collides, whether it holds water, its tags.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    public final String name;
    final boolean collides;
    final Set<String> tags;
    /** A block here has one state. */
    public final class_2680 state;

    public class_2248(String name, boolean collides, boolean water, String... tags) {
        this.name = name;
        this.collides = collides;
        this.tags = Set.of(tags);
        this.state = new class_2680(this, new class_3610(water));
    }
}
