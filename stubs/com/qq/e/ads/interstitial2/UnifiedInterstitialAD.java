// Stand-in for the GDT interstitial: a load receives an ad at once; a show opens a plain placeholder
// dialog (nothing paid) that reports opened and exposure, and closed when it is dismissed. Set
// loadFails to make loads fail.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public static boolean loadFails;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (loadFails) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            received = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show() {
        if (!received || activity.isFinishing()) return;
        received = false;
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setOnClickListener(v -> listener.onADClicked());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }
}
