package com.cymetra.serverfolders.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Personal client preferences. Stored in config/serverfolders.json.
 */
@Environment(EnvType.CLIENT)
public final class ServerFoldersConfig {
    /** Default: always show the IP. */
    public IpDisplayMode ipDisplayMode = IpDisplayMode.ALWAYS;

    /** Default: English. */
    public UiLanguage uiLanguage = UiLanguage.ENGLISH;
}
