/*
 * Activity that creates the screen class named in the "plugin_class" intent extra through its
 * no-argument constructor, then forwards each lifecycle step after calling super and offers key
 * events to the screen first. If creation fails it logs, finishes and leaves plugin null, which is
 * why each later callback checks for null.
 */
package com.talmetec.sdk.facade;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talmetec.sdk.common.log.AdLog;

/**
 * The host activity of the SDK's screens: builds the BasicPluginActivity named in the intent and
 * hands it the lifecycle and key events.
 */
public class PluginProxyActivity extends Activity {
    public static final String EXTRA_PLUGIN_CLASS = "plugin_class";
    BasicPluginActivity plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a null className; Class.forName(null) then throws and lands in the
        // catch.
        String className = getIntent().getStringExtra(EXTRA_PLUGIN_CLASS);
        try {
            // The class needs an accessible no-argument constructor and must extend
            // BasicPluginActivity; otherwise the reflection or ClassCastException error is caught
            // below.
            plugin = (BasicPluginActivity) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            AdLog.error("PLGPROXYACTY", "create " + className + " fail " + e);
            finish();
            // Returning here keeps plugin.onCreate from running on a null plugin.
            return;
        }
        // Must come before onCreate, because the screen's helper methods delegate to
        // clientActivity.
        plugin.clientActivity = this;
        plugin.onCreate(this, getIntent(), savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (plugin != null) {
            plugin.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (plugin != null) {
            plugin.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (plugin != null) {
            plugin.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (plugin != null) {
            plugin.onDestroy(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only KEY_CONSUMED stops dispatch; KEY_DEFAULT or any other value falls through to the
        // activity's default handling.
        if (plugin != null && plugin.dispatchActivityKeyEvent(event) == BasicPluginActivity.KEY_CONSUMED) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
