/*
 * Starts an asynchronous GET of a click URL through the shared HttpQueue. ClickUrlResponseListener
 * parses the body into ClickUrlResponseData and calls the callback, while ClickUrlErrorListener
 * only logs failures.
 */
package com.talmetec.api2.click;

import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;

public final class ClickUrlFetcher {

    static final String TAG = ClickUrlFetcher.class.getSimpleName();

    public static void fetchClickUrl(final String url, final ClickUrlCallback callback) {

        StringRequest request = new StringRequest(url
                , new ClickUrlResponseListener(callback)
                , new ClickUrlErrorListener());

        HttpQueue.add(request);
    }

    public static abstract class ClickUrlCallback {
        public abstract void onResult(ClickUrlResponseData urlData);
    }

    public static class ClickUrlResponseData {

        /**
         * Shared sentinel for an empty, unparseable or data-less response. isEmpty tests identity
         * against it, so a parsed object whose fields are both null still counts as non-empty.
         */
        public static final ClickUrlResponseData EMPTY = new ClickUrlResponseData();

        public String clickId ;
        public String clickUrl ;

        public boolean isEmpty(){
            return this == EMPTY;
        }

        @Override
        public String toString() {
            return "ClickUrlResponseData{" +
                    "clickId='" + clickId + '\'' +
                    ", clickUrl='" + clickUrl + '\'' +
                    '}';
        }
    }

}
