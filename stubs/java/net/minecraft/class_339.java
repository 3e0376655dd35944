// Stand-in for Minecraft's ClickableWidget: a rectangle with a message.
package net.minecraft;

/**
 * Holds bounds, message and active flag only; unlike Minecraft's ClickableWidget, it neither
 * renders nor handles input.
 */
public abstract class class_339 implements class_4068 {
    /** active */
    public boolean field_22763 = true;
    class_2561 message;
    int x;
    int y;
    int width;
    int height;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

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

    String bounds() {
        return this.x + "," + this.y + " " + this.width + "x" + this.height;
    }
}
