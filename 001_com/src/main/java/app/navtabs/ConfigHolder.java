/*
 * Holds one mutable process-wide int threshold, starting at 1600, with a static getter and setter.
 */
package app.navtabs;

public final class ConfigHolder {

    public static int threshold = 1600;

    public static final int getThreshold() {
        return ConfigHolder.threshold;
    }

    public static final void setThreshold(int i) {
        ConfigHolder.threshold = i;
    }
}
