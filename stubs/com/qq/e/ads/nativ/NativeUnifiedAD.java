// Stand-in for the GDT native ad loader: it has no ads to give, so every load reports no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int containerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) { videoPlayPolicy = policy; }

    public void setVideoADContainerRender(int render) { containerRender = render; }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad for " + posId)));
    }
}
