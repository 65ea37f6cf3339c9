// Stand-in for the GDT native ad data.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();
    String getImgUrl();
    boolean isAppAd();
    int getAppStatus();
    int getProgress();
    int getAdPatternType();
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews);
    void setNativeAdEventListener(NativeADEventListener listener);
    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);
    void startVideo();
    void destroy();
}
