// Stand-in for the Fox/Tuia SDK's ad page: a WebView that hands a page's download link to its
// download listener and the back key to its page listener.
package com.selbevia.midunovel.nativead;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selbevia.midunovel.nativead.listener.TmDownloadListener;
import com.selbevia.midunovel.nativead.listener.TmWebviewListener;

public class AdWebView extends WebView {
    private String mDownloadUrl;
    private TmDownloadListener tmDownloadListener;
    private TmWebviewListener tmWebviewListener;

    public AdWebView(Context context) {
        super(context);
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            mDownloadUrl = url;
            if (tmDownloadListener != null) tmDownloadListener.taskInit(url);
        });
    }

    public String getmDownloadUrl() {
        return mDownloadUrl;
    }

    public void setTmDownloadListener(TmDownloadListener listener) {
        this.tmDownloadListener = listener;
    }

    public void setTmWebviewListener(TmWebviewListener listener) {
        this.tmWebviewListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tmWebviewListener != null) {
            tmWebviewListener.keyback();
        }
        return super.onKeyDown(keyCode, event);
    }
}
