/*
 * Client-only Mixin hooked at the end of class_743's method_3129. On its first call it prints to
 * standard output the name of the class's superclass, plus each field declared there with its
 * type. On every call it then queries AutoMLGClient.isScaffoldingClimbing().
 */
package com.peltavik.client.mixin;

import com.peltavik.client.AutoMLGClient;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class KeyboardInputMixin {

    /**
     * Static, so the dump happens once for the loaded class rather than once per instance; nothing
     * resets it.
     */
    private static boolean printedFields = false;

    @Inject(method = "method_3129", at = @At("TAIL"))
    private void onTick(boolean isSlowLook, float speed, CallbackInfo ci) {
        // Dump the input superclass fields once, for debugging
        if (!printedFields) {
            // Set before the dump so that an exception thrown during it does not trigger a retry
            // on the next tick.
            printedFields = true;
            try {
                Class<?> inputClass = getClass().getSuperclass();
                System.out.println("INPUT SUPERCLASS: " + inputClass.getName());
                for (Field field : inputClass.getDeclaredFields()) {
                    System.out.println("INPUT FIELD: " + field.getName() + " (" + field.getType().getSimpleName() + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AutoMLGClient.isScaffoldingClimbing()) {
        }
    }
}
