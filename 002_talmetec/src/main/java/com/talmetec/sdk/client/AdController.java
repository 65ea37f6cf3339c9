/*
 * Shows a loaded ad in an activity. EMPTY never shows anything and always returns false.
 */
package com.talmetec.sdk.client;

import android.app.Activity;

public interface AdController {
    AdController EMPTY = new AdController() {
        @Override
        public boolean show(Activity activity) {
            return false;
        }
    };

    boolean show(Activity activity);
}
