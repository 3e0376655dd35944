// Stand-in for Fabric Loader's API: answers from what FabricLauncher found at start.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.launch.FabricLauncher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLauncher.loader();
    }

    /** The game directory's config folder. */
    Path getConfigDir();

    boolean isModLoaded(String id);
}
