package com.cymetra.serverfolders.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Behavior for displaying the server IP address.
 * {@link #next()} cycles HIDDEN -> HOVER -> ALWAYS.
 */
@Environment(EnvType.CLIENT)
public enum IpDisplayMode {
    /** Never shows the IP. */
    HIDDEN,
    /** Shows the IP only when hovering. */
    HOVER,
    /** Always shows the IP. */
    ALWAYS;

    public IpDisplayMode next() {
        IpDisplayMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
