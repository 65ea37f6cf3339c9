/*
 * Adapts one item from the api2 native ad library to the client NativeAdData interface. The title
 * and image come straight from the item, the description is always empty and the data source is
 * fixed. bindView takes the caller's view out of any parent, places it in a new AdLayout and lets
 * the item bind that layout. The item's click, exposure and error callbacks are passed on to the
 * given NativeAdListener2.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.nativead.AdCallback;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener2;
import com.talmetec.sdk.client.view.AdLayout;

import java.util.List;

/**
 * A feed-native ad of the API source (data source 22) over one API item. Binding wraps the
 * caller's view in an AdLayout, which reports the exposure on its first draw.
 */
final class ApiNativeAdData implements NativeAdData {
    final com.talmetec.api2.nativead.NativeAdData data;
    Activity activity;
    boolean recycled;

    ApiNativeAdData(com.talmetec.api2.nativead.NativeAdData data) {
        this.data = data;
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return data.getImageUrl();
    }

    @Override
    public int getDataSource() {
        return 22;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean recycle() {
        // Marks the wrapper recycled first, then returns whatever the wrapped item's recycle
        // returns.
        recycled = true;
        return data.recycle();
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View bindView(View view, FrameLayout.LayoutParams adLogoParams, FrameLayout.LayoutParams adTextParams, List<View> clickViews, View downloadConfirmView, NativeAdListener2 listener, boolean showConfirm) {
        // The attached activity is used as the layout's context when there is one; without attach,
        // the view's own context is used.
        AdLayout layout = new AdLayout(activity != null ? activity : view.getContext());
        // A view can have only one parent and addView throws IllegalStateException otherwise, so
        // the view is removed from its current parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
        return data.bindView(layout, clickViews, new AdCallback() {
            @Override
            public void onAdClick() {
                listener.onADClicked();
            }

            @Override
            public void onAdExposure() {
                listener.onADExposed();
            }

            @Override
            public void onError(AdError2 error) {
                // The library's error code and message are copied into the client AdError type.
                listener.onAdError(new AdError(error.getCode(), error.getMessage()));
            }
        });
    }
}
