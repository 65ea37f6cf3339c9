/*
 * Fills ad tracking URLs with measured values and fires them. report and replaceUrls run each URL
 * through replaceMacros and drop the ones that come back empty. They then queue one GET per
 * remaining URL via sendReports and return the filled list. ApiAdUrlDefine supplies the view size,
 * touch points, click id and event times used as values.
 */
package com.talmetec.api2.report;

import android.text.TextUtils;

import com.talmetec.sdk.client.view.ApiAdUrlDefine;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.AdLog;

import java.util.ArrayList;
import java.util.List;

public class UrlReporter {

    public static List<String> report(String tag, List<String> oldUrls, ApiAdUrlDefine apiAdUrlDefine) {
        return replaceUrls(tag, oldUrls, apiAdUrlDefine);
    }

    // Fills the macros of every URL, reports the filled URLs and returns them.
    public static List<String> replaceUrls(String tag, List<String> oldUrls, ApiAdUrlDefine apiAdUrlDefine){
        AdLog.log("REPTAIENT","report enter("+tag+")");
        List<String> newUrls = new ArrayList<>();
        // Null or empty input returns a new empty list, and nothing is sent.
        if(oldUrls == null || oldUrls.size() == 0){
            return newUrls;
        }
        final int size = oldUrls.size();
        String oldUrl;
        String newUrl;
        int i = 0;
        AdLog.log("REPTAIENT","report enter("+tag+"), size = "+size);
        for(;i<size;i++){
            oldUrl = oldUrls.get(i);
            AdLog.log("REPTAIENT","report("+tag+") oldUrl = "+oldUrl);
            newUrl = replaceMacros(oldUrl,apiAdUrlDefine);
            // replaceMacros returns null for an empty URL, so blanks are skipped and never reach
            // sendReports.
            if(!TextUtils.isEmpty(newUrl)){
                newUrls.add(newUrl);
                AdLog.log("REPTAIENT","report("+tag+") newUrl = "+newUrl);
            }
        }
        sendReports(tag, newUrls);
        return newUrls;
    }

    public static void sendReports(String tag, List<String> newUrls) {
        AdLog.log("REPTAIENT","super report enter("+tag+")");
        // Requests are only queued, not awaited. Results go to ReportResponseListener and
        // ReportErrorListener, which only log.
        if(newUrls == null || newUrls.size() == 0){
            return;
        }
        final int size = newUrls.size();
        String reportUrl;
        StringRequest reportRequest;
        for(int i = 0;i<size;i++){
            reportUrl = newUrls.get(i);
            if(!TextUtils.isEmpty(reportUrl)) {
                reportRequest = new StringRequest(reportUrl, new ReportResponseListener(tag, reportUrl), new ReportErrorListener(tag));
                HttpQueue.add(reportRequest);
            }
        }
    }

    // Replaces the size, touch, click id and event time macros with the recorded values.
    public static String replaceMacros(String s,ApiAdUrlDefine apiAdUrlDefine) {
        if(TextUtils.isEmpty(s)){
            return null;
        }

        // Each value becomes text through String.valueOf, so "w=__WIDTH__" with viewWidth 640
        // gives "w=640", and an object value that is null becomes the text "null". apiAdUrlDefine
        // must be non-null once s is non-empty.
        s = replaceToken(s, "__WIDTH__", String.valueOf(apiAdUrlDefine.viewWidth));
        s = replaceToken(s, "__HEIGHT__", String.valueOf(apiAdUrlDefine.viewHeight));
        s = replaceToken(s, "__DOWN_X__", String.valueOf(apiAdUrlDefine.downX));
        s = replaceToken(s, "__DOWN_Y__", String.valueOf(apiAdUrlDefine.downY));
        s = replaceToken(s, "__UP_X__", String.valueOf(apiAdUrlDefine.upX));
        s = replaceToken(s, "__UP_Y__", String.valueOf(apiAdUrlDefine.upY));
        s = replaceToken(s, "__CLICK_ID__", String.valueOf(apiAdUrlDefine.clickId));
        s = replaceToken(s, "__EVENT_TIME_START__", String.valueOf(apiAdUrlDefine.eventStartTime));
        s = replaceToken(s, "__EVENT_TIME_END__", String.valueOf(apiAdUrlDefine.eventEndTime));

        return s;
    }

    public static final String replaceToken(String input, String oldString, String newString) {
        // The contains check only skips work. String.replace changes every occurrence, so
        // "a=__UP_X__&b=__UP_X__" with upX 12 gives "a=12&b=12".
        return input.contains(oldString)? input.replace(oldString, newString) : input;
    }
}
