package com.talmetec.sdk.common.net;

/**
 * One HTTP request of the SDK's small client: a GET, or a POST of a body.
 */
public class NetRequest {
    final String url;
    final String method;
    final byte[] body;
    final String contentType;

    protected NetRequest(String url, String method, byte[] body, String contentType) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }
}
