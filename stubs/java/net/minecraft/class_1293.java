// Stand-in for Minecraft's status effect instance (not served here): the effect it gives.
package net.minecraft;

public class class_1293 {
    private final String effect;

    public class_1293(String effect) {
        this.effect = effect;
    }

    public String method_5579() {
        return effect;
    }
}
