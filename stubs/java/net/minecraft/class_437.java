// Stand-in for Minecraft's Screen: draws its drawables in the order they were added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its drawables in one list and renders them in order. Init runs once, and later openings
 * refresh positions instead. Unlike Minecraft's Screen, addDrawableChild adds only to that list,
 * not to children or selectables.
 */
public abstract class class_437 implements class_4068 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    final List<class_4068> drawables = new ArrayList<>();
    class_339 focused;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opened by setScreen: init the first time, refreshWidgetPositions after that. */
    final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (this.initialized) {
            method_48640();
        } else {
            this.initialized = true;
            method_25426();
        }
    }

    /** init */
    protected void method_25426() {
    }

    /** refreshWidgetPositions */
    protected void method_48640() {
    }

    /** tick */
    public void method_25393() {
    }

    /** render */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : this.drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** close */
    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        this.drawables.add(widget);
        return widget;
    }

    /** addDrawable */
    protected <T extends class_4068> T method_37060(T drawable) {
        this.drawables.add(drawable);
        return drawable;
    }

    /** setInitialFocus */
    protected void method_48265(class_339 widget) {
        this.focused = widget;
    }

    /** draws the screen's background */
    public void method_57735(class_332 context) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
    }
}
