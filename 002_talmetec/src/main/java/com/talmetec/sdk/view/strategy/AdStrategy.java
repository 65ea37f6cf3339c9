/*
 * A shown ad gives a name string and its activity. EMPTY names itself "EMPTY".
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;

import com.talmetec.sdk.service.ad.TouchEventDispatcher;

/**
 * An ad shown on screen.
 */
public interface AdStrategy extends TouchEventDispatcher.Result {
    AdStrategy EMPTY = new AdStrategy() {
        public String getAdString() {
            return "EMPTY";
        }

        public Activity getActivity() {
            // EMPTY has no activity, so callers of getActivity must allow for null.
            return null;
        }
    };

    String getAdString();

    Activity getActivity();
}
