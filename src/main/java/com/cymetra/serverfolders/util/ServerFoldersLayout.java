/*
 * Client-only holder for a single fixed row width constant.
 */
package com.cymetra.serverfolders.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ServerFoldersLayout {
    public static final int FIXED_ROW_WIDTH = 300;

    /**
     * Private constructor keeps this constant holder from being instantiated.
     */
    private ServerFoldersLayout() {
    }
}
