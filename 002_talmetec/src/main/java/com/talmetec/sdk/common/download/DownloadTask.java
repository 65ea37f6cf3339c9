/*
 * Fetches a URL into downloadDir/fileName on a two-thread pool. The Builder fills the fields,
 * start queues run, and run reports through the listener: connect, start of reading, then
 * completion with the final file or an error code. Bytes go to fileName.tmp and are renamed only
 * after the stream ends, so a partly written file never carries the final name.
 */
package com.talmetec.sdk.common.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL into a file on a background thread: written to a .tmp file, renamed when done.
 */
public class DownloadTask implements Runnable {
    /**
     * Shared by all tasks, so at most two downloads run at once and the rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    String url;
    String downloadDir;
    String fileName;
    DownloadListener listener;

    public void start() {
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        File dir = new File(downloadDir);
        dir.mkdirs();
        File tmp = new File(dir, fileName + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            // Anything but 200 ends the task with the status as the code, e.g. 404 gives
            // onError(404, "http 404").
            if (code != 200) {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    try {
                        err.close();
                    } catch (Exception ignored) {
                    }
                }
                listener.onError(code, "http " + code);
                return;
            }
            listener.onConnectSuccess();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                listener.onStartReadBytes();
                byte[] buf = new byte[8192];
                // Ends when read returns -1 at end of stream; with a non-empty buffer read blocks
                // for at least one byte, so 0 does not occur.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            File file = new File(dir, fileName);
            // If the rename fails the error code is -2 and the .tmp file stays on disk.
            if (!tmp.renameTo(file)) {
                listener.onError(-2, "rename fail");
                return;
            }
            listener.onCompleted(file);
        } catch (Exception e) {
            // Exceptions from connecting, reading or writing delete the partial file and report
            // code -1 with the exception message, or "null" when it has none.
            tmp.delete();
            listener.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                // Runs on every exit path, including the early returns.
                conn.disconnect();
            }
        }
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one task, so build returns the same object each
         * time; the Context is not used.
         */
        final DownloadTask task = new DownloadTask();

        public Builder(Context context) {
        }

        public Builder setUrl(String url) {
            task.url = url;
            return this;
        }

        public Builder setDownloadDir(String dir) {
            task.downloadDir = dir;
            return this;
        }

        public Builder setFileName(String name) {
            task.fileName = name;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            task.listener = listener;
            return this;
        }

        public DownloadTask build() {
            return task;
        }
    }
}
