package com.cymetra.serverfolders.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class ServerKeyUtil {
    private ServerKeyUtil() {
    }

    public static String keyOf(class_642 info) {
        return sanitizeAddress(info.field_3761);
    }

    public static String sanitizeAddress(String address) {
        if (address == null) {
            return "unknown";
        }
        return address.trim().toLowerCase();
    }

    // Strips a trailing port; bracketed IPv6 literals yield the inner address,
    // bare addresses with more than one colon are returned unchanged.
    public static String hostOnly(String address) {
        String normalized = sanitizeAddress(address);
        if (normalized.startsWith("[")) {
            int idx = normalized.indexOf(']');
            return idx > 0 ? normalized.substring(1, idx) : normalized;
        }

        int idx = normalized.lastIndexOf(':');
        if (idx > 0 && normalized.indexOf(':') == idx) {
            return normalized.substring(0, idx);
        }

        return normalized;
    }
}
