/*
 * Both methods cover the internal and the external cache directory.
 */
package app.util2;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * Size and clearing of the app's cache folders.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // The external cache dir is null when shared storage is unavailable, so it is counted and
        // cleared only when it is present.
        if (external != null) {
            size += FileUtils.getLength(external);
        }
        // Formats with one decimal place, so a total of 1536 bytes reads as 1.5KB.
        return ConvertUtils.byte2FitMemorySize(size, 1);
    }

    public static void clearCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtils.deleteAllInDir(external);
        }
    }
}
