// Stand-in for a loaded Reaper banner.
package com.fighter.loader.listener;

import android.app.Activity;
import android.view.View;

public interface BannerPositionAdCallBack {
    void render();
    void destroy();
    void setDislikeContext(Activity activity);
    View getExpressAdView();
}
