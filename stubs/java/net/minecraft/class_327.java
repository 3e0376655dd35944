// Stand-in for Minecraft's TextRenderer: a fixed width per character, no glyphs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    static final int CHAR_WIDTH = 6;

    int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** wrapLines: breaks on spaces to the width. */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            // A word wider than maxWidth stays unbroken here, whereas Minecraft splits it.
            if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
                String done = line;
                lines.add(() -> done);
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }
}
