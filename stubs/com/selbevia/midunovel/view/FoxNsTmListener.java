// Stand-in for the Fox/Tuia interactive ad listener.
package com.selbevia.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String result);
    void onFailedToReceiveAd();
    void onAdActivityClose(String message);
}
