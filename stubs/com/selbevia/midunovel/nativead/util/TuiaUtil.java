// Stand-in for the Fox/Tuia SDK's helpers: screen sides, an APK download with the served okdownload
// (saved where FoxBaseCommonUtils.checkFileExit looks, then opened), and a progress notification.
package com.selbevia.midunovel.nativead.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.selbevia.midunovel.base.util.FoxBaseAppUtil;
import com.selbevia.midunovel.base.util.FoxBaseEncryptUtils;
import com.selbevia.midunovel.nativead.listener.TmDownloadListener;

import java.io.File;

public class TuiaUtil {
    private static final String CHANNEL = "channel1";

    public static int getScreenShortSide() {
        return Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    public static int getScreenLongSide() {
        return Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    public static void downloadAndInstall(Context context, String url, TmDownloadListener listener) {
        File dir = new File(context.getFilesDir(), "tm");
        DownloadTask task = new DownloadTask.Builder(url, dir)
                .setFilename(FoxBaseEncryptUtils.encryptMD5ToString(url) + "tm.apk").build();
        task.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                listener.taskStart(task);
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                listener.fetchProgress(task, blockIndex, increaseBytes);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                listener.taskEnd(task, cause, realCause);
                if (cause == EndCause.COMPLETED && task.getFile() != null) {
                    FoxBaseAppUtil.openFile(context, task.getFile());
                }
            }
        });
    }

    public static void showChannel1Notification(Context context, String id, String title, String content,
                                                String ticker, int progress, PendingIntent intent, String extra) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
        if (intent != null) builder.setContentIntent(intent);
        manager.notify(id.hashCode(), builder.build());
    }

    public static void cancelNotify(Context context, String id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id.hashCode());
    }
}
