/*
 * Holds client-side folder data: an ordered list of folder names, an insertion-ordered favorites
 * set, a string-to-string assignment map and a filter string.
 */
package com.cymetra.serverfolders.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ServerFoldersState {
    public List<String> folders = new ArrayList<>();
    public Set<String> favorites = new LinkedHashSet<>();
    public Map<String, String> folderAssignments = new LinkedHashMap<>();
    public String activeFilter = "all";

    /**
     * Starts true, so a freshly created state is flagged from the outset.
     */
    public boolean dirty = true;
}
