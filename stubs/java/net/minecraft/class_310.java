// Stand-in for Minecraft's MinecraftClient: no window, a fixed scaled GUI size of 640x360.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
    static final int WIDTH = 640;
    static final int HEIGHT = 360;
    private static class_310 instance;

    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    private final class_1060 textureManager = new class_1060();
    final Path serversFile;

    class_310(Path serversFile) {
        this.serversFile = serversFile;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // The old screen gets no removed() call, unlike Minecraft's setScreen.
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return this.textureManager;
    }
}
