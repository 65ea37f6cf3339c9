package com.xianwan.sdklibrary.service;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import f.o.a.a_2;

/** Stand-in for the Xianwan SDK's APK downloader (SDK not served): downloads on a worker thread and reports to the listener. */
public class DownFileService {
    public interface onDownloadListener {
        void completed(a_2 task);

        void onFailed(String packName, Throwable e);

        void progress(String packName, int progress);
    }

    public static onDownloadListener listener;

    public static void startActionFoo(Context context, String pack, String url) {
        String packName = pack == null ? "" : pack;
        File dir = context.getExternalCacheDir() != null ? new File(context.getExternalCacheDir(), "walk") : context.getCacheDir();
        String name = (packName.isEmpty() ? "download" : packName) + ".apk";
        new Thread(() -> {
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong(), done = 0;
                int last = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[16384];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last && listener != null) listener.progress(packName, last = percent);
                    }
                } finally {
                    connection.disconnect();
                }
                if (listener != null) listener.completed(new a_2(packName, dir.getPath(), name));
            } catch (Exception e) {
                if (listener != null) listener.onFailed(packName, e);
            }
        }, "DownFileService").start();
    }
}
