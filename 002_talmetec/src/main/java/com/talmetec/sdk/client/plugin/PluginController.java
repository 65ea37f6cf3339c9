/*
 * Keeps the AdPlugin that ad calls go through, one instance per process via getInstance. It starts
 * with the built-in AdPluginImpl. setPlugin records a downloaded plugin's file path in preferences
 * and may switch to it at once, and rollback clears that path and returns to the built-in one.
 */
package com.talmetec.sdk.client.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmetec.sdk.client.plugin.interfaces.AdPlugin;
import com.talmetec.sdk.common.log.ClientLogger;
import com.talmetec.sdk.facade.AdPluginImpl;

import java.io.File;

/**
 * Holds the active AdPlugin: the built-in AdPluginImpl, or a verified downloaded one.
 */
public final class PluginController {
    public static final String PLUGIN_CLASS_NAME = "com.talmetec.sdk.facade.AdPluginImpl";
    private static volatile PluginController instance;
    private final SharedPreferences sp;
    /**
     * volatile so a plugin swapped on one thread is seen by getPlugin callers on other threads.
     */
    private volatile AdPlugin plugin;

    private PluginController(Context context) {
        sp = context.getSharedPreferences("plugin_controller", Context.MODE_PRIVATE);
        plugin = AdPluginImpl.getInstance();
    }

    public static PluginController getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginController.class) {
                if (instance == null) {
                    // Holds the application context when there is one, so the singleton does not
                    // keep an Activity alive.
                    instance = new PluginController(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdPlugin getPlugin() {
        return plugin;
    }

    /** updateNow 1 switches at once; otherwise the file is kept for the next start. */
    public void setPlugin(File file, AdPlugin newPlugin, int updateNow) {
        ClientLogger.i("PluginController", "setPlugin " + file + " , updateNow = " + updateNow);
        // The path is saved before any switch, whatever updateNow is; apply writes it
        // asynchronously.
        sp.edit().putString("plugin_file", file.getAbsolutePath()).apply();
        if (updateNow == 1) {
            // Any value other than 1 leaves the current plugin in use.
            plugin = newPlugin;
        }
    }

    public void rollback() {
        ClientLogger.i("PluginController", "rollback");
        sp.edit().remove("plugin_file").apply();
        // Returns to the built-in implementation and forgets the saved file in the same call.
        plugin = AdPluginImpl.getInstance();
    }
}
