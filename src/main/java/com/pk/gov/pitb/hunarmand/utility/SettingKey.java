package com.pk.gov.pitb.hunarmand.utility;

/**
 * Preference keys of the app's settings.
 */
public enum SettingKey {
    LANGUAGE("language");

    private final String value;

    SettingKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
