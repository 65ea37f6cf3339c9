/*
 * Describes one native ad: title, description, image and source code, plus recycling, attaching to
 * an activity, and binding into a view with click views and a listener.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDesc();

    String getImageUrl();

    int getDataSource();

    boolean isRecycled();

    boolean recycle();

    void attach(Activity activity);

    View bindView(View view, FrameLayout.LayoutParams adLogoParams, FrameLayout.LayoutParams adTextParams, List<View> clickViews, View downloadConfirmView, NativeAdListener2 listener, boolean showConfirm);
}
