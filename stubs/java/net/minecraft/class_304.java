// Stand-in for Minecraft's key binding (not served here): counts the presses of its key and prints when it is held or let go.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    public final String translationKey;
    public final int code;
    public final String category;
    public boolean pressed;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    /** The keyboard: one press of the key with this code, for every binding on it. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                binding.presses++;
            }
        }
    }

    /** Takes one press, if there is one left. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void method_23481(boolean pressed) {
        if (pressed != this.pressed) {
            System.out.println("KEY " + translationKey + (pressed ? " pressed" : " released"));
        }
        this.pressed = pressed;
    }
}
