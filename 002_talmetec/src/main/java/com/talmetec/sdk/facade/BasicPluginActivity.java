/*
 * Base for screens that run inside PluginProxyActivity rather than as activities of their own: the
 * proxy sets clientActivity, then forwards lifecycle callbacks and key events, which are no-ops
 * here until a subclass overrides them. The remaining methods delegate to clientActivity, so they
 * throw NullPointerException if used before the proxy has set it.
 */
package com.talmetec.sdk.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * A screen of the SDK that runs inside the host activity (PluginProxyActivity), which hands on its
 * lifecycle and key events.
 */
public abstract class BasicPluginActivity {
    /**
     * The proxy compares the returned code only with KEY_CONSUMED; any other value lets its normal
     * key dispatch run.
     */
    public static final int KEY_DEFAULT = 2;
    public static final int KEY_CONSUMED = 4;
    /**
     * Set by PluginProxyActivity right after construction and before onCreate.
     */
    public Activity clientActivity;

    public void onCreate(Activity activity, Intent intent, Bundle bundle) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop() {
    }

    public void onDestroy(Activity activity) {
    }

    /** 2 lets the host handle the key, 4 consumes it. */
    public int dispatchActivityKeyEvent(KeyEvent event) {
        return KEY_DEFAULT;
    }

    public void finish() {
        clientActivity.finish();
    }

    public Window getWindow() {
        return clientActivity.getWindow();
    }

    public <T extends View> T findViewById(int id) {
        return clientActivity.findViewById(id);
    }

    public Context getContext() {
        return clientActivity;
    }

    public Context getApplicationContext() {
        return clientActivity.getApplicationContext();
    }

    public Object getSystemService(String name) {
        return clientActivity.getSystemService(name);
    }

    public void runOnUiThread(Runnable r) {
        clientActivity.runOnUiThread(r);
    }

    public void startActivity(Intent intent) {
        clientActivity.startActivity(intent);
    }

    public String getPackageName() {
        return clientActivity.getPackageName();
    }
}
