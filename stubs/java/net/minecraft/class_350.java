// Stand-in for Minecraft's EntryListWidget: rows one under the other, no scrolling.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351> extends class_339 {
    final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private E selected;

    protected class_350(int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    /** getRight */
    public int method_55442() {
        return this.x + this.width;
    }

    /** setDimensionsAndPosition */
    public void method_55444(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    protected void replaceEntries(List<E> newEntries) {
        this.entries.clear();
        this.entries.addAll(newEntries);
        if (!this.entries.contains(this.selected)) {
            this.selected = null;
        }
        method_73367();
    }

    /** recalculateAllChildrenPositions */
    protected void method_73367() {
        for (int i = 0; i < this.entries.size(); i++) {
            E entry = this.entries.get(i);
            entry.x = method_25342();
            // Rows get no scroll offset or header height, so a long list runs past the widget,
            // whereas Minecraft's list shifts rows by its scroll amount.
            entry.y = this.y + 4 + i * this.itemHeight;
            entry.width = method_25322();
            entry.height = this.itemHeight - 4;
        }
    }

    /** getRowLeft */
    public int method_25342() {
        return this.x + this.width / 2 - method_25322() / 2;
    }

    /** getScrollbarX */
    protected int method_65507() {
        return method_25342() + method_25322() + 6;
    }

    /** getRowWidth */
    public int method_25322() {
        return 220;
    }

    /** getSelectedOrNull */
    public E method_25334() {
        return this.selected;
    }

    void setSelected(E entry) {
        this.selected = entry;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (E entry : this.entries) {
            boolean hovered = mouseX >= entry.x && mouseX < entry.x + entry.width
                    && mouseY >= entry.y && mouseY < entry.y + entry.height;
            entry.method_25343(context, mouseX, mouseY, hovered, delta);
        }
        if (this.entries.size() * this.itemHeight > this.height) {
            context.method_25294(method_65507(), this.y, method_65507() + 6, this.y + this.height, 0xFF000000);
        }
    }

    /** Entry */
    public abstract static class class_351 {
        int x;
        int y;
        int width;
        int height;

        public int method_46426() {
            return this.x;
        }

        public int method_46427() {
            return this.y;
        }

        public int method_25368() {
            return this.width;
        }

        public int method_25364() {
            return this.height;
        }

        /** render */
        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);
    }
}
