/*
 * Sets the Application that BasePrefs uses to open its preference files; call it before creating
 * any prefs object.
 */
package app.prefs;

import android.app.Application;

public abstract class AppPrefs extends BasePrefs {

    public static void init(Application application) {
        BasePrefs.application = application;
    }
}
