// Stand-in for the Reaper banner listener.
package com.fighter.loader.listener;

import java.util.List;

public interface BannerPositionAdListener {
    void onAdClicked(BannerPositionAdCallBack callBack);
    void onAdShow(BannerPositionAdCallBack callBack);
    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list);
    void onDislike(BannerPositionAdCallBack callBack, String reason);
    void onFailed(String code, String msg);
    void onRenderFail(BannerPositionAdCallBack callBack, String msg, int code);
    void onRenderSuccess(BannerPositionAdCallBack callBack);
}
