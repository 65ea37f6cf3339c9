/*
 * A JavaScript-enabled WebView that tracks how far its page has loaded, when the page finished and
 * whether the user touched it, and shows the page title in a TextView the caller supplies. The
 * getters return these fields as the web and chrome clients update them.
 */
package com.talmetec.sdk.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The landing-page WebView: shows the page title, and records load progress, load end time,
 * clicks and moves.
 */
public class AdWebView extends WebView {
    private TextView titleView;
    /**
     * -1 means no page has finished since the last load started.
     */
    private long pageFinishedTime = -1;
    private long loadProgress;
    private boolean clicked;
    private boolean moved;

    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on each new page, so a finish time always belongs to the page currently
                // loading.
                pageFinishedTime = -1;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinishedTime = System.currentTimeMillis();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The latest progress reported, from 0 to 100.
                loadProgress = newProgress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles are ignored until a title view is set.
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public long getPageFinishedTime() {
        return pageFinishedTime;
    }

    public long getLoadProgress() {
        return loadProgress;
    }

    public boolean hasClicked() {
        return clicked;
    }

    public boolean hasMoved() {
        return moved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the raw action, so a second finger lifting does not count as a click; once set,
        // neither flag is ever cleared.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moved = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        // Still calls the WebView handler so touches reach the page.
        return super.onTouchEvent(event);
    }
}
