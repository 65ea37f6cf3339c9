// Stand-in for the Reaper native render listener.
package com.fighter.loader.listener;

public interface NativeAdRenderListener {
    void onRenderFail(NativeAdCallBack callBack, String msg);
    void onRenderSuccess(NativeAdCallBack callBack);
}
