package app.sdk.core;

import android.content.Context;

/**
 * Hands the players the address to play a video from. No caching proxy is running here, so a
 * video is played from its own address.
 */
public class SdkHelper {

    public final Context context;

    public SdkHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
