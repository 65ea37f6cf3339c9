// Stand-in for the Fox/Tuia interactive ad slot: a load receives a placeholder ad whose activity
// page is the stand-in ad server's page (or a blank page without one), and opening it shows the
// SDK's full screen popup (AdRewardDialog) with that page over the current activity; closing the
// popup reports the activity closed. Set loadFails to make loads report no ad.
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.selbevia.midunovel.nativead.AdRewardDialog;
import com.selbevia.midunovel.nativead.AdWebView;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FoxCustomerTm {
    public static boolean loadFails;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private FoxNsTmListener listener;
    private String key;

    public FoxCustomerTm(Context context) {
        this.context = context;
    }

    public void setAdListener(FoxNsTmListener listener) { this.listener = listener; }

    public void loadAd(int slotId, String userId) {
        key = slotId + ":" + userId;
        FoxListenerManager.register(key, listener);
        handler.post(() -> {
            if (listener == null) return;
            if (loadFails) {
                listener.onFailedToReceiveAd();
                return;
            }
            String server = System.getProperty("adsdk.server");
            String page = server == null ? "about:blank" : server + "/page.html";
            try {
                listener.onReceiveAd(new JSONObject().put("activityUrl", page).toString());
            } catch (JSONException e) {
                listener.onFailedToReceiveAd();
            }
        });
    }

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void openFoxActivity(String url) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (url == null || activity == null || activity.isFinishing()) return;
        AdWebView page = new AdWebView(activity);
        page.loadUrl(url);
        AdRewardDialog popup = new AdRewardDialog(activity, page);
        popup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }

            public void onViewDetachedFromWindow(View v) {
                handler.post(() -> {
                    if (listener != null) listener.onAdActivityClose("");
                });
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(popup,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        FoxListenerManager.unregister(key);
        listener = null;
    }
}
