// Stand-in for a loaded Reaper draw feed ad.
package com.fighter.loader.listener;

import android.view.View;

public interface DrawFeedExpressAdCallBack {
    void render();
    View getExpressAdView();
    boolean isDestroyed();
    void destroy();
}
