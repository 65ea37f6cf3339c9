/*
 * A stateless singleton whose every method reads or writes the default SPUtils file at call time.
 */
package app.prefs;

import com.blankj.utilcode.util.SPUtils;

/**
 * Key/value helpers over the default SPUtils file, the one the interceptors and AppUtil read.
 */
public class PrefUtils {

    private static final PrefUtils instance = new PrefUtils();

    public static PrefUtils getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * Each overload stores its own type, so a value saved as an int must be read back with getInt,
     * not getLong.
     */
    public void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public void put(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * Same write as put(String, boolean).
     */
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    /**
     * Unlike getInt and getBoolean, this takes no default, so the SPUtils default for a missing
     * key applies.
     */
    public long getLong(String key) {
        return SPUtils.getInstance().getLong(key);
    }
}
