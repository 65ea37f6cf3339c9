package ad.task.dialog;

import android.os.Environment;

import java.io.File;

/**
 * 广告下载包: where the APK of an advertised app lands once downloaded (the public Downloads folder).
 */
public class AdClickHelper {

    private static final AdClickHelper instance = new AdClickHelper();

    public static AdClickHelper getInstance() {
        return instance;
    }

    public String getDownloadApkPath(int adType, String packageName) {
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        return apk.exists() ? apk.getPath() : "";
    }

    public boolean isValidApkPath(String path) {
        return path != null && path.endsWith(".apk") && new File(path).isFile();
    }
}
