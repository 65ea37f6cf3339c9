/*
 * Static helpers for the update flow: a connectivity check, the two cache file locations,
 * launching the package installer, and existence and MD5 checks on the downloaded file. Both paths
 * sit under the external cache's walk directory and include AppUtil.getAppVersion in the file
 * name.
 */
package app.walk.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util2.AppUtil;
import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;

public class UpdateUtils {


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getApkPath(Context context) {
        // Gives <externalCache>/walk/wyd<version>, with no extension.
        return new File(context.getExternalCacheDir(), File.separator + "walk" + File.separator + "wyd" + AppUtil.getAppVersion())
            .getAbsolutePath();
    }

    public static void installApk(Context context, File apkFile, boolean forceUpdate) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

       if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".updatefileprovider", apkFile);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK allows starting from a non-Activity context; for forced updates an Activity
        // context is finished after the installer starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (forceUpdate) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static File getApkFile(Context context) {
        File parentFile = new File(context.getExternalCacheDir(), File.separator + "walk");
        if (!parentFile.exists()) {
            // Creates the walk directory so later writes to either path have a parent.
            parentFile.mkdirs(); // 创建文件路径
        }
        File apkFile = new File(parentFile, "wyd" + AppUtil.getAppVersion());
        // Deletes the suffix-less file, the same path getApkPath returns, before returning the
        // .apk path.
        if(apkFile.exists()){apkFile.delete();}
        apkFile = new File(parentFile, "wyd" + AppUtil.getAppVersion() + ".apk");
        return apkFile;
    }

    public static boolean fileExists(File apkFile) {
        apkFile.exists();
        apkFile.length();
        // True only for an existing, non-empty file.
        if (apkFile.exists() && apkFile.length() > 0) {
            return true;
        }
        return false;
    }

    public static boolean isFileMd5Match(File apkFile, String md5){
        if (!apkFile.exists()) {
            return false;
        }
        String fileMd5 =EncryptUtils.encryptMD5File2String(apkFile);
        // The comparison ignores case, so uppercase and lowercase hex from the server both match;
        // an empty computed hash fails.
        boolean match = (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5));
        if(!match){ // md5比对失败
            // A mismatching file is deleted, so a later check starts without it.
            apkFile.delete();//删除apk文件；
            return false;
        }
        return true;
    }
}
