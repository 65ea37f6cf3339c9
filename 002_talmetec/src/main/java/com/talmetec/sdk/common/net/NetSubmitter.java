/*
 * Runs NetRequests over HttpURLConnection on two single-thread executors, one per Priority, so
 * requests of one priority run one at a time in submission order and High work never waits behind
 * Low. submit wraps execute and reports to a ResponseCallback on that executor's thread, never on
 * the main thread. execute returns the status and full body even for HTTP error codes, so only
 * connection or I/O failures reach onException.
 */
package com.talmetec.sdk.common.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs NetRequests on background threads over HttpURLConnection; high priority ones on their own
 * thread.
 */
public class NetSubmitter {
    public enum Priority {
        High, Low
    }

    private final ExecutorService high = Executors.newSingleThreadExecutor();
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static final class Holder {
        private static final NetSubmitter INSTANCE = new NetSubmitter();

        public static NetSubmitter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * One callback method runs per request: onException when execute throws, otherwise onResponse.
     * Callers that touch views must switch threads themselves, for example with UiThread.
     */
    public void submit(NetRequest request, Priority priority, ResponseCallback callback) {
        (priority == Priority.High ? high : low).execute(() -> {
            NetResponse response;
            try {
                response = execute(request);
            } catch (Exception e) {
                callback.onException(e);
                return;
            }
            callback.onResponse(request, response);
        });
    }

    static NetResponse execute(NetRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        // Waits at most 10 seconds to connect and 20 seconds for each read.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(request.method);
        // Only requests with a body, such as JsonPostRequest, enable output and send a content
        // type; GET requests skip this block.
        if (request.body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body);
            }
        }
        int code = conn.getResponseCode();
        // Status 400 and above is read from the error stream, which can be null, leaving the body
        // empty; a 404 therefore yields a NetResponse with code 404, not an exception.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            // Reads 8 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return new NetResponse(code, bytes.toByteArray());
    }
}
