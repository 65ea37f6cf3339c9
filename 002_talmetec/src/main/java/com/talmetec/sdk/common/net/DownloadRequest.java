/*
 * A GET request with no body, built only through create; its response bytes can be written out
 * with NetResponse.saveToFile.
 */
package com.talmetec.sdk.common.net;

public class DownloadRequest extends NetRequest {
    private DownloadRequest(String url) {
        super(url, "GET", null, null);
    }

    public static DownloadRequest create(String url) {
        return new DownloadRequest(url);
    }
}
