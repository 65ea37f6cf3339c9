// Stand-in for the Sigmob SDK entry: startWithOptions keeps the options it was started with.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() { return INSTANCE; }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    public WindAdOptions getOptions() { return options; }
}
