/*
 * Declares an invoker, so code that casts a class_350 instance to this interface can call its
 * method_73367 directly.
 */
package com.cymetra.serverfolders.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_350.class)
public interface EntryListWidgetAccessor {
	@Invoker("method_73367")
	void serverfolders$recalculateAllChildrenPositions();
}
