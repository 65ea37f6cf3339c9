package com.talmetec.sdk.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;

import com.talmetec.sdk.base.ObjectFormatter;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.facade.PluginProxyActivity;
import com.talmetec.sdk.view.strategy.AdStrategy;

public final class AdCompatUtils {
    public static final String CLICK_POINT = "click_point";

    private AdCompatUtils() {
    }

    public static String format(Object o) {
        return ObjectFormatter.format(o);
    }

    public static boolean hasClickPoint(AdClientRequest request) {
        return request.getExtras().get(CLICK_POINT) instanceof PointF;
    }

    public static PointF getClickPoint(AdClientRequest request) {
        return (PointF) request.getExtras().get(CLICK_POINT);
    }

    /** Errors of the click control are checked against the clicks the request saw. */
    public static boolean needsClickCheck(AdError error) {
        return error != null && error.getErrorCode() == -2;
    }

    /** A shown ad stays valid while it is a real ad on an activity that is not finishing. */
    public static boolean isValid(AdStrategy strategy) {
        return strategy != null && strategy != AdStrategy.EMPTY && strategy.getActivity() != null && !strategy.getActivity().isFinishing();
    }

    public static int getHashCode(Object o) {
        return System.identityHashCode(o);
    }

    public static void startPluginActivity(Intent intent, String className) {
        startActivity(intent, className);
    }

    /** Starts the host activity, which runs the named plugin screen. */
    public static void startActivity(Intent intent, String className) {
        Context context = AdClientContext.getClientContext();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra(PluginProxyActivity.EXTRA_PLUGIN_CLASS, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
