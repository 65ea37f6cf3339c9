/*
 * Events and sign-ins only reach the debug log, and only after UMConfigure.setLogEnabled(true);
 * nothing is sent to Umeng's servers.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/** Stand-in for Umeng analytics (SDK not served): records events and sign-ins in the log. */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    static PageMode pageMode = PageMode.AUTO;
    static String profile;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String event) {
        UMConfigure.log("event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        UMConfigure.log("event " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        UMConfigure.log("event " + event + " " + params);
    }

    public static void onProfileSignIn(String provider, String uid) {
        profile = provider + ":" + uid;
        UMConfigure.log("sign in " + profile);
    }

    public static void onProfileSignOff() {
        UMConfigure.log("sign off " + profile);
        profile = null;
    }
}
