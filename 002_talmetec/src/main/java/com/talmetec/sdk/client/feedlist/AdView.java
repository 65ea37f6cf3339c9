/*
 * A rendered ad's view, which can be rendered and later recycled.
 */
package com.talmetec.sdk.client.feedlist;

import android.view.View;

public interface AdView {
    boolean recycle();

    boolean isRecycled();

    View getView();

    void render();
}
