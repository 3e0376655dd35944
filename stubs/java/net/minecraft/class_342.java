// Stand-in for Minecraft's TextFieldWidget: text typed into it, or its placeholder.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** getText */
    public String method_1882() {
        return this.text;
    }

    void type(String typed) {
        // No length cap; Minecraft's TextFieldWidget stops at 32 characters by default.
        this.text += typed;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = this.text.isEmpty() && this.placeholder != null
                ? "placeholder \"" + this.placeholder.getString() + "\""
                : "\"" + this.text + "\"";
        context.record("field " + shown + " " + bounds());
    }
}
