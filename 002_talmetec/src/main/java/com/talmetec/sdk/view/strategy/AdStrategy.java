package com.talmetec.sdk.view.strategy;

import android.app.Activity;

/**
 * An ad shown on screen.
 */
public interface AdStrategy {
    AdStrategy EMPTY = new AdStrategy() {
        public String getAdString() {
            return "EMPTY";
        }

        public Activity getActivity() {
            return null;
        }
    };

    String getAdString();

    Activity getActivity();
}
