/*
 * Client-only Mixin accessor: casting a class_310 instance to this interface lets callers run its
 * method_1583 through invokeStartUseItem.
 */
package com.peltavik.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface MinecraftAccessor {
    @Invoker("method_1583")
    void invokeStartUseItem();
}
