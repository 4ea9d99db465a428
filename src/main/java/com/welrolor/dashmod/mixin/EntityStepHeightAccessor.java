/*
 * Lets code write an entity's maxUpStep field through a Mixin-generated accessor.
 */
package com.welrolor.dashmod.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityStepHeightAccessor {
    /**
     * A void signature with one argument makes Mixin generate a setter; cast an Entity to this
     * interface to call it.
     */
    @Accessor("maxUpStep")
    void dashmod$setMaxUpStep(float stepHeight);
}
