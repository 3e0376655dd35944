/*
 * Forces class_4267's method_25322 to return ServerFoldersLayout.FIXED_ROW_WIDTH by cancelling at
 * its head, so the original body never runs.
 */
package com.cymetra.serverfolders.mixin;

import com.cymetra.serverfolders.util.ServerFoldersLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4267;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_4267.class, priority = 900)
public abstract class MultiplayerServerListWidgetMixin {
	@Inject(method = "method_25322()I", at = @At("HEAD"), cancellable = true)
	private void serverfolders$overrideRowWidth(CallbackInfoReturnable<Integer> cir) {
		// EntryListWidgetLayoutMixin centres the row's left edge with this same constant, so the
		// width and the position agree.
		cir.setReturnValue(ServerFoldersLayout.FIXED_ROW_WIDTH);
	}
}
