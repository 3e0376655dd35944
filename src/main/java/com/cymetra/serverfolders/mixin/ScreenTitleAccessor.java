/*
 * Exposes a setter for class_437's final field_22785 so callers can replace it after construction;
 * @Mutable permits the write.
 */
package com.cymetra.serverfolders.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface ScreenTitleAccessor {
	@Mutable
	@Accessor("field_22785")
	void serverfolders$setTitle(class_2561 title);
}
