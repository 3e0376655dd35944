// Stand-in for Minecraft's server icon texture.
package net.minecraft;

public class class_8573 {
    private final class_2960 id;
    class_1011 image;

    private class_8573(class_2960 id) {
        this.id = id;
    }

    /** forServer: the texture of one server's icon, registered with the texture manager */
    public static class_8573 method_52202(class_1060 textureManager, String server) {
        class_8573 texture = new class_8573(new class_2960("minecraft:servers/" + server + "/icon"));
        textureManager.textures.put(texture.id.toString(), texture);
        return texture;
    }

    /** setImage */
    public void method_52199(class_1011 image) {
        this.image = image;
    }

    public class_2960 method_52201() {
        return this.id;
    }
}
