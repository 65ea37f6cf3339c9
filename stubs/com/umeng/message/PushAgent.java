/*
 * Registration never contacts Umeng. The token is a random 32-character hex string made once and
 * then reused from prefs, every alias succeeds, and this stub never calls the stored click
 * handler.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Umeng's PushAgent (SDK not served): registers with a device token kept in prefs,
 * keeps the alias and the notification click handler. Callbacks come on the main thread.
 */
public class PushAgent {
    public interface AliasCallback {
        void onMessage(boolean isSuccess, String message);
    }

    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler clickHandler;
    private String resourcePackageName;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = prefs().getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_token", token).apply();
        }
        String result = token;
        if (callback != null) main.post(() -> callback.onSuccess(result));
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setAlias(String alias, String type, AliasCallback callback) {
        prefs().edit().putString("alias_" + type, alias).apply();
        if (callback != null) main.post(() -> callback.onMessage(true, "alias " + type + " = " + alias));
    }
}
