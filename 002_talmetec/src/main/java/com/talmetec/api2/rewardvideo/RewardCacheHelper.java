/*
 * Stores reward files under the app's internal files directory, in reward_cache/86003, and prunes
 * that tree. Lookup paths come from the last segment of a URL, so a download made into
 * getRewardCacheDir under getFileName(url) is the file that isFileExists and getFilePath find.
 * clearExpiredCache deletes every other directory under reward_cache. It also deletes files in
 * 86003 whose last-modified day is more than three calendar days old. Each lookup creates the
 * directories on demand.
 */
package com.talmetec.api2.rewardvideo;

import android.app.Activity;
import android.content.Context;
import com.talmetec.sdk.common.download.DownloadListener;
import com.talmetec.sdk.common.download.DownloadTask;
import com.talmetec.sdk.common.log.AdLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RewardCacheHelper {

    private  static String TAG = "RewardCacheHelper";

    private static final String PLUGIN_CACHE_RES = "86003";

    /**
     * volatile, together with the double check in getInstance, lets other threads see the single
     * instance fully constructed.
     */
    private static volatile RewardCacheHelper instance;

    private long lastCheckTime = 0L;

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static RewardCacheHelper getInstance() {
        if (instance == null) {
            synchronized (RewardCacheHelper.class) {
                if (instance == null) {
                    instance = new RewardCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and starts a download task; completion and failure arrive through callback, not
     * through a return value.
     */
    public  void downloadFile(Context context, final String downloadDir, final String url, final String fileName, DownloadListener callback) {
        AdLog.info(TAG, "downloadDir = " + downloadDir + " url = " + url + " fileName = " + fileName);
        new DownloadTask.Builder(context).setUrl(url)
                .setDownloadDir(downloadDir)
                .setFileName(fileName)
                .setListener(callback)
                .build()
                .start();
    }

    /**
     * A null or empty url returns false without touching the disk. A url ending in
     * /videos/clip.mp4 checks reward_cache/86003/clip.mp4.
     */
    public boolean isFileExists(Context context, String url) throws Exception {
        if (url == null || url.isEmpty()) {
            return false;
        }
        boolean isExists = false;
        String fileName = getFileName(url);
        File cacheSubDir = getCacheSubDir(context);
        if (new File(cacheSubDir, fileName).exists()) {
            isExists = true;
        }

        return isExists;
    }

    /**
     * Gives "" for a null or empty url, otherwise the absolute path where the file would be; the
     * file need not exist.
     */
    public String getFilePath(Context context, String url) throws Exception {
        String filePath;
        if (url == null || url.isEmpty()) {
            filePath = "";
        } else {
            String fileName = getFileName(url);
            File cacheSubDir = getCacheSubDir(context);
            filePath = cacheSubDir.getAbsolutePath() + File.separator + fileName;
        }
        return filePath;
    }

    public File getRewardCacheDir(Activity context) throws Exception {
        return getCacheSubDir(context);
    }

    /**
     * Keeps everything after the last '/'. A url with no '/' comes back whole, because lastIndexOf
     * gives -1 and substring starts at 0. A url ending in '/' yields "", and a query string stays
     * in the name.
     */
    public String getFileName(String url) throws Exception {
        String fileName = "";
        if (url != null && !url.isEmpty()) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        return fileName;
    }

    /**
     * Creates the sub-directory when absent, so every lookup and getRewardCacheDir also sets up
     * the directory.
     */
    private File getCacheSubDir(Context context) throws Exception {
        File rootCacheDir = getRootCacheDir(context);
        File subFile = new File(rootCacheDir, PLUGIN_CACHE_RES);
        if (!subFile.exists()) {
            subFile.mkdirs();
        }
        return subFile;
    }

    /**
     * Under getFilesDir, the app's private internal storage.
     */
    private File getRootCacheDir(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath(), "reward_cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Exceptions from setting up the directory are printed and swallowed, so a caller such as a
     * download completion does not fail because of pruning.
     */
    public void clearExpiredCache(Context context) {
        try {
            File file = this.getCacheSubDir(context);
            if (file.exists()) {
                this.clearCache(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sibling directories are removed first; the kept directory is then pruned by age.
     */
    private void clearCache(Context context) {
        File versionsDir = this.getRootCacheDir(context);
        this.deleteOtherDirs(versionsDir, PLUGIN_CACHE_RES);
        File pluginDir = new File(versionsDir, PLUGIN_CACHE_RES);
        this.deleteExpiredFiles(pluginDir);
    }

    /**
     * deleteFilesExcept returns at once for the directory named dirName, so its files survive.
     * File.delete() removes a directory only once it is empty, which is why each directory's
     * contents are deleted first.
     */
    private void deleteOtherDirs(File versionsDir, String dirName) {
        if (versionsDir != null && versionsDir.exists() && versionsDir.isDirectory()) {
            File[] versionDirs = versionsDir.listFiles();
            for (File versionDir : versionDirs) {
                if (versionDir.isDirectory()) {
                    this.deleteFilesExcept(versionDir, dirName);
                    versionDir.delete();
                }
            }

        }
    }

    /**
     * Recursive and depth-first: files are deleted, then each sub-directory is emptied before its
     * own delete. A nested directory named excludeDir is skipped at any depth.
     */
    private void deleteFilesExcept(File dir, String excludeDir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            if (dir.getName().equals(excludeDir)) {
                return;
            }

            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    this.deleteFilesExcept(file, excludeDir);
                    file.delete();
                }
            }

        }
    }

    // Deletes files whose date lies more than 3 calendar days before today.
    private void deleteExpiredFiles(File cacheDir) {
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    long today = this.toDayLong(System.currentTimeMillis());
                    long fileDate = this.getFileDate(file);
                    // Both yyyyMMdd values are turned into local midnights, so the difference
                    // is a count of calendar days across month and year ends.
                    if (Math.round((this.toMidnightMillis(today) - this.toMidnightMillis(fileDate)) / 86400000.0) > 3L) {
                        file.delete();
                    }
                }
            }

        }
    }

    // Local midnight, in milliseconds, of a yyyyMMdd day number.
    private long toMidnightMillis(long dayLong) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight. dayLong / 10000 gives the
        // year, / 100 % 100 the month and % 100 the day. The month is reduced by one because
        // Calendar months start at zero.
        cal.clear();
        cal.set((int) (dayLong / 10000L), (int) (dayLong / 100L % 100L) - 1, (int) (dayLong % 100L));
        return cal.getTimeInMillis();
    }

    /**
     * Turns the file's last-modified time into the same local yyyyMMdd number used for today.
     */
    private long getFileDate(File file) {
        return this.toDayLong(file.lastModified());
    }

    // Converts a timestamp into a number of the form yyyyMMdd.
    private long toDayLong(long timestamp) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        cal.setTimeInMillis(timestamp);
        return Long.valueOf(dayFormat.format(cal.getTime()));
    }

}
