// Stand-in for a loaded Reaper native ad.
package com.fighter.loader.listener;

import android.content.Context;
import android.view.View;

import com.fighter.loader.NativeViewBinder;

public interface NativeAdCallBack {
    void renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener);
    View getAdView();
}
