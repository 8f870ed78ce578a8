// Stand-in for Minecraft's potion (not served here): its effects.
package net.minecraft;

import java.util.List;

public class class_1842 {
    private final List<class_1293> effects;

    public class_1842(List<class_1293> effects) {
        this.effects = effects;
    }

    public List<class_1293> method_8049() {
        return effects;
    }
}
