/*
 * A process-wide singleton that reports the network operator name and whether a network is
 * connected, and passes connectivity broadcasts on to registered listeners. The first getInstance
 * call creates it and registers a receiver for connectivity changes. On each broadcast the
 * receiver re-reads the current state through isConnected and hands it to every listener.
 */
package com.talmetec.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The carrier name and the connectivity changes, watched through a runtime receiver.
 */
public final class CarrierManager {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile CarrierManager instance;
    private final Context context;
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();

    private CarrierManager(Context context) {
        this.context = context;
        // The receiver ignores the intent's extras and asks ConnectivityManager again, so
        // listeners get the current active-network state.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean connected = isConnected();
                for (ConnectivityListener l : listeners) {
                    l.onConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static CarrierManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CarrierManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; the application context is
                    // preferred so the singleton does not keep an Activity alive.
                    instance = new CarrierManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // Returns an empty string, never null, when there is no telephony service or no operator
        // name.
        return name == null ? "" : name;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no active network or no ConnectivityManager.
        return info != null && info.isConnected();
    }

    /**
     * The same listener may be added twice and is then called twice; the copy-on-write list lets a
     * broadcast iterate while listeners are being added.
     */
    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }
}
