/*
 * Static holder for the Application. getContext returns null until setApplication runs, and
 * DimenUtils and DisplayUtils depend on it.
 */
package app.util;

import android.app.Application;
import android.content.Context;

public class AppContext {

    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
