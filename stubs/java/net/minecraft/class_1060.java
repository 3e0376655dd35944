// Stand-in for Minecraft's TextureManager: holds the registered textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    final Map<String, class_8573> textures = new HashMap<>();
}
