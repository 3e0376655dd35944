/*
 * Turns a server's favicon bytes into a texture id and keeps one uploaded texture per server key.
 * A cached texture is reused while the content hash of the bytes stays the same; otherwise the
 * bytes are decoded and uploaded again.
 */
package com.cymetra.serverfolders.ui;

import com.cymetra.serverfolders.util.ServerKeyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_8573;

@Environment(EnvType.CLIENT)
public final class ServerFaviconCache {
    private final Map<String, CachedIcon> icons = new HashMap<>();

    public class_2960 getTextureId(class_642 info) {
        // A null or empty favicon returns null, which callers draw as a placeholder.
        byte[] favicon = info.method_49306();
        if (favicon == null || favicon.length == 0) {
            return null;
        }

        String entryId = ServerKeyUtil.keyOf(info);
        // Arrays.hashCode hashes the byte contents, so a new array holding the same bytes still
        // hits the cache.
        int hash = Arrays.hashCode(favicon);

        CachedIcon current = this.icons.get(entryId);
        if (current != null && current.hash == hash) {
            return current.icon.method_52201();
        }

        try {
            // Decode and upload; any exception returns null without caching, so the same bytes are
            // tried again on the next call.
            class_1011 image = class_1011.method_49277(favicon);
            class_8573 texture = class_8573.method_52202(
                    class_310.method_1551().method_1531(),
                    entryId
            );
            texture.method_52199(image);

            // Replaces any earlier entry for this key, so the map holds at most one texture per
            // server key.
            this.icons.put(entryId, new CachedIcon(hash, texture));
            return texture.method_52201();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Environment(EnvType.CLIENT)
    private record CachedIcon(int hash, class_8573 icon) {
    }
}
