/*
 * Wraps one SharedPreferences file chosen by getPrefsName. The file is opened at construction from
 * the static application, and the class offers string reads and writes.
 */
package app.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.NullSafe;
import app.util.SpUtils;

/** 一般的SharedPreferences */

public abstract class BasePrefs {

    public SharedPreferences prefs;
    public static Application application;

    public abstract String getPrefsName();

    public BasePrefs() {
        // application must already be set through AppPrefs.init. A null or empty name selects the
        // default preferences file instead of a named private one.
        if (NullSafe.isNullOrEmpty(getPrefsName())) {
            prefs = PreferenceManager.getDefaultSharedPreferences(application);
        } else {
            prefs = application.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }
    }

    public String getString(String key) {
        // Missing keys read as an empty string, not null.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // How the write is saved depends on the SDK level; see SpUtils.commitEditor.
        SpUtils.commitEditor(editor);
    }

}
