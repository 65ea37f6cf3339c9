// Stand-in for the Reaper draw feed listener.
package com.fighter.loader.listener;

import java.util.List;

public interface DrawFeedExpressAdListener {
    void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> list);
    void onRenderSuccess(DrawFeedExpressAdCallBack callBack);
    void onRenderFail(DrawFeedExpressAdCallBack callBack, String msg, int code);
    void onFailed(String code, String msg);
    void onAdShow(DrawFeedExpressAdCallBack callBack);
    void onAdClicked(DrawFeedExpressAdCallBack callBack);
}
