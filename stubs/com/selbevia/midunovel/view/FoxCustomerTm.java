// Stand-in for the Fox/Tuia interactive ad slot: it has no ads to give, so a load reports no ad.
package com.selbevia.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

public class FoxCustomerTm {
    private FoxNsTmListener listener;
    private String key;

    public FoxCustomerTm(Context context) {
    }

    public void setAdListener(FoxNsTmListener listener) { this.listener = listener; }

    public void loadAd(int slotId, String userId) {
        key = slotId + ":" + userId;
        FoxListenerManager.register(key, listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailedToReceiveAd();
        });
    }

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void openFoxActivity(String url) {
    }

    public void destroy() {
        FoxListenerManager.unregister(key);
        listener = null;
    }
}
