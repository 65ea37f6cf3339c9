package app.sdk.core;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/** The app's video cache: hands the players the address to play a video from. */
public class SdkHelper extends HttpProxyCacheServer {

    public SdkHelper(Context context) {
        super(context.getApplicationContext());
    }
}
