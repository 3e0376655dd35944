/*
 * Replaces the results of two int-returning methods of class_350, but only for class_4267
 * instances. Each handler cancels the original at its head. The row's left edge is centred on
 * ServerFoldersLayout.FIXED_ROW_WIDTH, and the scrollbar x is tied to method_55442().
 */
package com.cymetra.serverfolders.mixin;

import com.cymetra.serverfolders.util.ServerFoldersLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;
import net.minecraft.class_4267;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_350.class, priority = 900)
public abstract class EntryListWidgetLayoutMixin {
	@Inject(method = "method_25342()I", at = @At("HEAD"), cancellable = true)
	private void serverfolders$overrideRowLeft(CallbackInfoReturnable<Integer> cir) {
		class_350<?> self = (class_350<?>) (Object) this;
		// The mixin applies to every class_350, so other subclasses return here and keep their
		// original result.
		if (!(self instanceof class_4267)) {
			return;
		}

		// Half the spare width is added to method_46426(), and it is clamped at zero so a narrow
		// list never shifts the row left; for example, a width of 400 and a row width of 300 give
		// an offset of 50.
		int left = self.method_46426() + Math.max(0, (self.method_25368() - ServerFoldersLayout.FIXED_ROW_WIDTH) / 2);
		cir.setReturnValue(left);
	}

	@Inject(method = "method_65507()I", at = @At("HEAD"), cancellable = true)
	private void serverfolders$overrideScrollbarX(CallbackInfoReturnable<Integer> cir) {
		class_350<?> self = (class_350<?>) (Object) this;
		if (!(self instanceof class_4267)) {
			return;
		}

		// The original computation is skipped, and the result is always 6 less than
		// method_55442().
		cir.setReturnValue(self.method_55442() - 6);
	}
}
