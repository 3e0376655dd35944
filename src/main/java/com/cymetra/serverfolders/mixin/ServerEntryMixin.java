/*
 * After each render of a class_4267.class_4270 entry, draws a highlight box around the row. This
 * happens only when the current screen is a class_500 whose selected entry is this entry's
 * method_20133() result.
 */
package com.cymetra.serverfolders.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4267.class_4270.class)
public abstract class ServerEntryMixin {
	@Shadow
	public abstract class_642 method_20133();

	@Inject(
		method = "method_25343(Lnet/minecraft/class_332;IIZF)V",
		at = @At("TAIL")
	)
	private void serverfolders$afterRender(
		class_332 context,
		int mouseX,
		int mouseY,
		boolean hovered,
		float tickProgress,
		CallbackInfo ci
	) {
		// The selection is read from the screen, so rendering under any other screen leaves the
		// row undecorated.
		if (!(class_310.method_1551().field_1755 instanceof class_500 screen)) {
			return;
		}

		class_4267.class_504 entry = (class_4267.class_504) (Object) this;
		int x = entry.method_46426();
		int y = entry.method_46427();
		int entryWidth = entry.method_25368();
		int entryHeight = entry.method_25364();

		// Highlight the row whose server is the screen's current selection
		MultiplayerScreenAccessor accessor = (MultiplayerScreenAccessor) screen;
		// This is an identity comparison, so an equal but distinct object is not highlighted.
		if (accessor.serverfolders$getSelectedEntry() == this.method_20133()) {
			// Both calls describe the same box, 2 units beyond the entry on every side; the first
			// takes a width and height (+4), the second two corners (±2).
			context.method_73198(x - 2, y - 2, entryWidth + 4, entryHeight + 4, 0xFFE2B957);
			context.method_25294(x - 2, y - 2, x + entryWidth + 2, y + entryHeight + 2, 0x22E2B957);
		}
	}
}
