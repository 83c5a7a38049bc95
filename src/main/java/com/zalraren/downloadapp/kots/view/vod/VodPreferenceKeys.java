/*
 * Holds one DataStore preferences key for a boolean. A getter on the singleton INSTANCE exposes
 * it, and the static initializer creates INSTANCE eagerly.
 */
package com.zalraren.downloadapp.kots.view.vod;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

final class VodPreferenceKeys {
    @NotNull
    public final Preferences.Key<Boolean> getCONTINUOUS_PLAY() {
        return CONTINUOUS_PLAY;
    }

    @NotNull
    public static final VodPreferenceKeys INSTANCE;
    @NotNull
    private static final Preferences.Key<Boolean> CONTINUOUS_PLAY = PreferencesKeys.booleanKey("continuous_play");

    private VodPreferenceKeys() {
    }

    static {
        // The constructor is private, so this static block creates the only instance.
        VodPreferenceKeys instance = new VodPreferenceKeys();
        INSTANCE = instance;
    }
}
