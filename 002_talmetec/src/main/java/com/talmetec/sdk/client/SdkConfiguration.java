/*
 * Stores an app name and typed int and string values in one Bundle, filled only through the
 * Builder. Reads return the given default when a key is missing. Appending a string under a key
 * that holds an int replaces it, after which getInt returns the default.
 */
package com.talmetec.sdk.client;

import android.os.Bundle;

/**
 * Key/value configuration of the SDK.
 */
public class SdkConfiguration {
    String appName;
    final Bundle values = new Bundle();

    public String getAppName() {
        return appName;
    }

    public int getInt(String key, int def) {
        return values.getInt(key, def);
    }

    public String getString(String key, String def) {
        return values.getString(key, def);
    }

    public static class Builder {
        final SdkConfiguration c = new SdkConfiguration();

        public Builder setAppName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder append(String key, int value) {
            c.values.putInt(key, value);
            return this;
        }

        public Builder append(String key, String value) {
            c.values.putString(key, value);
            return this;
        }

        public SdkConfiguration build() {
            return c;
        }
    }
}
