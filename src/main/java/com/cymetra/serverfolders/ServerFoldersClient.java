/*
 * Loads the mod's configuration and then its saved state once when the client initializes,
 * exposing the shared mod identifier as a constant.
 */
package com.cymetra.serverfolders;

import com.cymetra.serverfolders.config.ServerFoldersConfigManager;
import com.cymetra.serverfolders.state.ServerFoldersStateManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client entry point. Runs only on physical clients.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersClient implements ClientModInitializer {

    public static final String MOD_ID = "serverfolders";

    @Override
    public void onInitializeClient() {
        // Config is read before state, and both loads happen once per client start.
        ServerFoldersConfigManager.load();
        ServerFoldersStateManager.load();
    }
}
