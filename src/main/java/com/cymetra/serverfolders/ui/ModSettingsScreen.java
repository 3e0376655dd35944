/*
 * Settings screen with two cycling option buttons and a back button. Each option click advances
 * its config value with next(), saves the config, then relabels every button through refreshTexts.
 * Closing reopens the screen given to the constructor, and rendering adds a title and a
 * description line.
 */
package com.cymetra.serverfolders.ui;

import com.cymetra.serverfolders.config.ServerFoldersConfigManager;
import com.cymetra.serverfolders.i18n.ServerFoldersTexts;
import com.cymetra.serverfolders.i18n.UiKey;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ModSettingsScreen extends class_437 {
    /**
     * Screen reopened by method_25419 when this one closes.
     */
    private final class_437 parent;

    /**
     * Kept so refreshTexts can relabel buttons; null until method_25426 runs, hence the null
     * checks there.
     */
    private class_4185 ipModeButton;
    private class_4185 languageButton;
    private class_4185 backButton;

    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("ServerFolders Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Centres the 220-wide button: with width 400, x = 200 - 110 = 90. The two rows sit 26
        // apart (height/2 - 10 and height/2 + 16), leaving a 6-pixel gap below this 20-high
        // button.
        this.ipModeButton = this.method_37063(class_4185.method_46430(
                ipModeText(),
                button -> {
                    ServerFoldersConfigManager.get().ipDisplayMode =
                            ServerFoldersConfigManager.get().ipDisplayMode.next();
                    // Saving comes before refreshTexts, so the new value is written before the
                    // label changes.
                    ServerFoldersConfigManager.save();
                    refreshTexts();
                }
        ).method_46434(this.field_22789 / 2 - 110, this.field_22790 / 2 - 10, 220, 20).method_46431());

        this.languageButton = this.method_37063(class_4185.method_46430(
                languageText(),
                button -> {
                    ServerFoldersConfigManager.get().uiLanguage =
                            ServerFoldersConfigManager.get().uiLanguage.next();
                    ServerFoldersConfigManager.save();
                    refreshTexts();
                }
        ).method_46434(this.field_22789 / 2 - 110, this.field_22790 / 2 + 16, 220, 20).method_46431());

        // Anchored 28 pixels above the bottom edge, independent of the centred option rows.
        this.backButton = this.method_37063(class_4185.method_46430(
                ServerFoldersTexts.text(UiKey.BUTTON_BACK),
                button -> method_25419()
        ).method_46434(this.field_22789 / 2 - 60, this.field_22790 - 28, 120, 20).method_46431());

        refreshTexts();
    }

    private void refreshTexts() {
        if (this.ipModeButton != null) {
            this.ipModeButton.method_25355(ipModeText());
        }

        if (this.languageButton != null) {
            this.languageButton.method_25355(languageText());
        }

        // Refetched too, so a language change also updates the back label.
        if (this.backButton != null) {
            this.backButton.method_25355(ServerFoldersTexts.text(UiKey.BUTTON_BACK));
        }
    }

    /**
     * Reads the config on every call, so the label follows the current mode.
     */
    private class_2561 ipModeText() {
        return ServerFoldersTexts.text(
                UiKey.SETTINGS_IP_MODE,
                ServerFoldersTexts.ipModeLabel(ServerFoldersConfigManager.get().ipDisplayMode)
        );
    }

    private class_2561 languageText() {
        return ServerFoldersTexts.text(
                UiKey.SETTINGS_LANGUAGE,
                ServerFoldersTexts.languageLabel(ServerFoldersConfigManager.get().uiLanguage)
        );
    }

    @Override
    public void method_25419() {
        // With field_22787 null nothing happens and the parent is not restored.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first, then super, then the two text lines, so each layer is painted over the
        // one before.
        this.method_57735(context);
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(
                this.field_22793,
                ServerFoldersTexts.text(UiKey.SETTINGS_TITLE),
                this.field_22789 / 2,
                24,
                0xFFFFFFFF
        );

        // Centred 34 above the middle, so 24 above the first button's top at height/2 - 10.
        context.method_27534(
                this.field_22793,
                ServerFoldersTexts.text(UiKey.SETTINGS_DESC),
                this.field_22789 / 2,
                this.field_22790 / 2 - 34,
                0xFFCFCFCF
        );
    }
}
