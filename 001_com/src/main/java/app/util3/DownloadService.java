/*
 * Downloads an APK on a background thread into the public Downloads directory as
 * <packageName>.apk, sends whole-number progress to each registered Handler and then hands the
 * file to the installer helper. The one instance owns the handler list and the stop flag;
 * startDownload clears the flag, stop sets it, and the worker checks it between reads. A failure
 * is only logged.
 */
package app.util3;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.walk.update.UpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载服务: downloads a task's APK into Downloads, tells every added handler the percent
 * (Message.what) with the package name (Message.obj), then opens the installer.
 */
public class DownloadService {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile DownloadService instance;

    public final Context context;

    /**
     * Copy-on-write lets notifyProgress iterate on the download thread while other threads add or
     * remove handlers.
     */
    public final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public volatile boolean stopped;

    public DownloadService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadService getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadService.class) {
                if (instance == null) {
                    instance = new DownloadService(context);
                }
            }
        }
        return instance;
    }

    public void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void stop() {
        stopped = true;
        handlers.clear();
    }

    public void startDownload(String url, String name, String packageName) {
        stopped = false;
        // Each call starts a new thread, and all of them share the one stopped flag.
        new Thread(() -> download(url, name, packageName), "task-download").start();
    }

    public void download(String url, String name, String packageName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, packageName + ".apk");
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClient.client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logger.error("DownloadService", "download " + name + " failed: HTTP " + response.code());
                return;
            }
            long total = response.body().contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Returning here closes the streams and the response, and skips both the 100
                    // message and the install.
                    if (stopped) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: total 2,000,000 and done 1,234,567 give 123,456,700 / 2,000,000 =
                    // 61. The math is in long, so done * 100 does not overflow int, and an unknown
                    // length of -1 keeps the percent at 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a change is sent, and 99 is the highest value sent here; 100 waits
                    // until the output stream is closed.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyProgress(percent, packageName);
                    }
                }
            }
            notifyProgress(100, packageName);
            install(apk);
        } catch (Exception e) {
            Logger.error("DownloadService", "download " + name + " failed: " + e.getMessage());
        }
    }

    public void notifyProgress(int percent, String packageName) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message, with percent as what and the package name as obj,
            // since one Message cannot be queued twice.
            Message message = Message.obtain(handler, percent, packageName);
            handler.sendMessage(message);
        }
    }

    public void install(File apk) {
        UpdateUtils.installApk(context, apk, false);
    }
}
