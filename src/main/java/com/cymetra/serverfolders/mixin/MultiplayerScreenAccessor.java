/*
 * Declares getters for three class_500 fields: field_3043 (a class_4267), field_3051 (a class_642)
 * and field_3040 (a class_641), for code that casts a class_500 instance to this interface.
 */
package com.cymetra.serverfolders.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_500.class)
public interface MultiplayerScreenAccessor {
	@Accessor("field_3043")
	class_4267 serverfolders$getServerListWidget();

	@Accessor("field_3051")
	class_642 serverfolders$getSelectedEntry();

	@Accessor("field_3040")
	class_641 serverfolders$getServerList();
}
