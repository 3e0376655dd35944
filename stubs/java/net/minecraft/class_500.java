// Stand-in for Minecraft's MultiplayerScreen: the server list and a Refresh button.
package net.minecraft;

public class class_500 extends class_437 {
    /** serverListWidget */
    protected class_4267 field_3043;
    /** selectedEntry */
    private class_642 field_3051;
    /** serverList */
    private class_641 field_3040;
    private class_4185 refreshButton;

    public class_500() {
        super(class_2561.method_43470("Play Multiplayer"));
    }

    /** init */
    @Override
    protected void method_25426() {
        this.field_3040 = new class_641(this.field_22787);
        this.field_3040.loadFile();
        this.field_3043 = new class_4267(this, this.field_22787, this.field_22789, this.field_22790 - 96, 32, 36);
        this.field_3043.method_20125(this.field_3040);
        this.method_37060(this.field_3043);
        this.refreshButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Refresh"), button -> this.method_2534())
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, 20).method_46431());
        this.method_20121();
    }

    /** refresh: reads the servers file again */
    protected void method_2534() {
        // Reloads in place; Minecraft's refresh opens a new MultiplayerScreen instead.
        this.field_3040.loadFile();
        this.field_3043.method_20125(this.field_3040);
    }

    /** refreshWidgetPositions */
    @Override
    protected void method_48640() {
        this.field_3043.method_55444(this.field_22789, this.field_22790 - 96, 0, 32);
        this.field_3043.method_73367();
    }

    /** tick */
    @Override
    public void method_25393() {
    }

    /** updateButtonActivationStates */
    protected void method_20121() {
        this.refreshButton.field_22763 = true;
    }

    void select(class_4267.class_504 entry) {
        this.field_3043.setSelected(entry);
        this.method_20121();
    }
}
