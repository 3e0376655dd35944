// Stand-in for Minecraft's OrderedText: one wrapped line.
package net.minecraft;

public interface class_5481 {
    String text();
}
