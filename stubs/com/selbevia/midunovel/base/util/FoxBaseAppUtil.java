// Stand-in for the Fox/Tuia SDK's app helper: opens a downloaded APK with the system installer.
package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FoxBaseAppUtil {
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
