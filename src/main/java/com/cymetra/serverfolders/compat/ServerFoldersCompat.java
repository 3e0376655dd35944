/*
 * Reports whether any listed conflicting mod is loaded, asking the Fabric loader on the first call
 * and returning the cached answer on every later call.
 */
package com.cymetra.serverfolders.compat;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Detects at runtime whether any known conflicting mod is loaded.
 * The result is computed once and cached.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersCompat {

    private static final Set<String> CONFLICTING_MODS = Set.of(
            "alinlib",
            "dark-loading-screen",
            "raised",
            "resourcify"
    );

    /**
     * Null means not yet checked; the boxed type lets the first call tell "unchecked" apart from
     * false.
     */
    private static Boolean cachedCompatibilityMode;

    private ServerFoldersCompat() {}

    public static boolean isCompatibilityMode() {
        if (cachedCompatibilityMode != null) return cachedCompatibilityMode;
        FabricLoader loader = FabricLoader.getInstance();
        // The order Set.of iterates in is unspecified, but the result is the same because the
        // first loaded match returns true.
        for (String modId : CONFLICTING_MODS) {
            if (loader.isModLoaded(modId)) {
                cachedCompatibilityMode = true;
                return true;
            }
        }
        cachedCompatibilityMode = false;
        return false;
    }
}
