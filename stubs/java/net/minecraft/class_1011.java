// Stand-in for Minecraft's NativeImage: decodes the PNG with the JDK, keeps no pixels on a GPU.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class class_1011 {
    private class_1011() {
    }

    /** read: throws on data that is not an image */
    public static class_1011 method_49277(byte[] bytes) throws IOException {
        if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
            throw new IOException("Bad image data");
        }
        return new class_1011();
    }
}
