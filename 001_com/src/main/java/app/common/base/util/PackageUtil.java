package app.common.base.util;

import android.app.Application;

public class PackageUtil {

    /**
     * The current process name, also readable before the Application has a context.
     */
    public static String getAppName() {
        return Application.getProcessName();
    }
}
