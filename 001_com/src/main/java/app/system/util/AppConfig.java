/*
 * Process-wide holder for a status code, an enabled flag and a level, kept in public static
 * fields. The static getters and setters read and write those same fields, so a value set through
 * any path is seen everywhere; the defaults are 0 and false until set.
 */
package app.system.util;

public final class AppConfig {

    public static int statusCode;
    public static boolean enabled;
    public static int level;

    public static final int getStatusCode () {
        return statusCode;
    }



    public static final int getLevel () {
        return level;
    }



    public static final boolean isEnabled () {
        return enabled;
    }



    public static final void setStatusCode (int statusCode) {
        AppConfig.statusCode = statusCode;
    }



    public static final void setEnabled (boolean enabled) {
        AppConfig.enabled = enabled;
    }



    public static final void setLevel (int level) {
        AppConfig.level = level;
    }

}
