package com.talmetec.sdk.view.feedlist;

import android.content.Context;
import android.view.View;

import com.talmetec.sdk.client.NativeAdData;

/**
 * Builds the view of a converted feed ad for a slot type style.
 */
public interface ViewFactory {
    View createView(Context context, int slotType, NativeAdData nativeAdData);
}
