package com.cymetra.serverfolders.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * UI language of the mod. ENGLISH is the default.
 * {@link #next()} cycles through the options.
 */
@Environment(EnvType.CLIENT)
public enum UiLanguage {
    /**
     * Gson stores the constant name, so a renamed constant loads as null, then ENGLISH.
     */
    ENGLISH("English"),
    SPANISH("Español"),
    RUSSIAN("Русский"),
    UKRAINIAN("Українська");

    private final String displayName;

    UiLanguage(String displayName) {
        this.displayName = displayName;
    }

    /** Name always shown in the language's own language, not translated. */
    public String displayName() {
        return displayName;
    }

    public UiLanguage next() {
        UiLanguage[] values = values();
        // UKRAINIAN.next() wraps to ENGLISH; declaration order is the cycle order.
        return values[(ordinal() + 1) % values.length];
    }
}
