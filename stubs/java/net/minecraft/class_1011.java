// Stand-in for Minecraft's NativeImage: decodes the PNG with the JDK, keeps no pixels on a GPU.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class class_1011 {
    final int width;
    final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** read: throws on data that is not an image */
    public static class_1011 method_49277(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Bad image data");
        }
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
