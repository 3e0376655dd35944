// Stand-in for Minecraft's DrawContext: records each draw call as a line, in draw order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> lines = new ArrayList<>();

    void record(String line) {
        this.lines.add(line);
    }

    private static String rect(int x, int y, int width, int height, int color) {
        return x + "," + y + " " + width + "x" + height + " " + Integer.toHexString(color);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are not swapped here, so x2 < x1 gives a negative width; Minecraft's fill swaps
        // them.
        record("fill " + rect(x1, y1, x2 - x1, y2 - y1, color));
    }

    /** 1-px border */
    public void method_73198(int x, int y, int width, int height, int color) {
        record("border " + rect(x, y, width, height, color));
    }

    /** centred text */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.width(text.getString()) / 2, y, color);
    }

    /** text */
    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        record("text " + x + "," + y + " \"" + text.getString() + "\"");
    }

    /** one wrapped line of text */
    public void method_35720(class_327 renderer, class_5481 line, int x, int y, int color) {
        record("text " + x + "," + y + " \"" + line.text() + "\"");
    }

    /** textured quad */
    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        record("texture " + texture + " " + x + "," + y + " " + width + "x" + height);
    }
}
