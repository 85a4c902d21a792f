package com.qualerel.immersion;

/** Names of the preferences where immersion caches what it found out about the device. */
public class InnerSharedPreferenceKeys {
    public static final String PREFERENCE_NAME = "immersion_preferences";
}
