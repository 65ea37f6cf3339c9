/*
 * Sends one debug report about a native ad the first time its view is about to draw. As a pre-draw
 * listener on the ad view, it builds a JSON object from the ad's title, description, source and
 * recycled state. It passes that object with the request context to DebugReporter and then removes
 * itself from the view's observer.
 */
package com.talmetec.sdk.support;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.debug.DebugReporter;
import com.talmetec.sdk.view.handler.AdPlatform;

import org.json.JSONException;
import org.json.JSONObject;

final class PreDrawReporter implements ViewTreeObserver.OnPreDrawListener {
    final NativeAdData adData;
    final AdRequestContext adInfo;
    final View adView;
    int preDrawCount;

    PreDrawReporter(NativeAdData data, AdRequestContext info, View view) {
        adData = data;
        adInfo = info;
        adView = view;
        preDrawCount = 0;
    }

    @Override
    public boolean onPreDraw() {
        JSONObject dataReport = new JSONObject();
        try {
            dataReport.put("title", adData.getTitle());
            dataReport.put("desc", adData.getDesc());
            dataReport.put("sourceRaw", adData.getDataSource());
            dataReport.put("sourceName", AdPlatform.fromId(adData.getDataSource()));
            dataReport.put("isRecycled", adData.isRecycled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugReporter.report("preDraw", dataReport, adInfo);
        // report only the first draw
        adView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
