// Stand-in for Minecraft's potion contents component (not served here): the potion and the custom effects.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378, List<class_1293> comp_2380) {
}
