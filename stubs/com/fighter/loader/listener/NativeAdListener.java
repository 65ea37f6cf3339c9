// Stand-in for the Reaper native ad listener.
package com.fighter.loader.listener;

import java.util.List;

public interface NativeAdListener {
    void onAdLoadedNative(List<NativeAdCallBack> ads);
    void onFailed(String code, String msg);
    void onNativeAdClick(NativeAdCallBack callBack);
    void onNativeAdDismiss(NativeAdCallBack callBack);
    void onNativeAdShow(NativeAdCallBack callBack);
}
