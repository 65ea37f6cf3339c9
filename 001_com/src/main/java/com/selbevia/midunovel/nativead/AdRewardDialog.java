/*
 * Full-screen popup that takes over an existing AdWebView and shows a download bar for the app the
 * ad promotes. It registers itself as the web view's download and webview listener. taskInit shows
 * the bar, the download callbacks write percentage text and a notification, and taskEnd sets the
 * bar to "打开" or "下载". Tapping the bar first looks for an already-downloaded apk to open and only
 * starts a download when none is found. Dismissing the popup or pressing back hides the bar again.
 */
package com.selbevia.midunovel.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbevia.midunovel.base.util.FoxBaseAppUtil;
import com.selbevia.midunovel.base.util.FoxBaseBarUtils;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseEncryptUtils;
import com.selbevia.midunovel.base.util.FoxBaseScreenUtils;
import com.selbevia.midunovel.base.util.FoxBaseUtils;
import com.selbevia.midunovel.nativead.listener.TmDownloadListener;
import com.selbevia.midunovel.nativead.listener.TmWebviewListener;
import com.selbevia.midunovel.nativead.util.TuiaUtil;
import com.selbevia.midunovel.nativead.xpopup.impl.FullScreenPopupView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.Locale;

/**
 * 激励广告弹窗
 */
public class AdRewardDialog extends FullScreenPopupView implements TmDownloadListener, TmWebviewListener {
    /**
     * A one-element array holding the running byte total, reset to 0 at each task start and end.
     */
    private long[] increaseBytes = {0}; // 已下载的累计字节数
    public RelativeLayout reDownload;
    public RelativeLayout reClose;
    public TextView tvOpen;  // 下载中
    public ImageView mBack;
    public TextView tvTitle, tvDesc;
    public AdWebView mAdWebView;
    /**
     * Only read and written through the accessor pair; it starts as true.
     */
    private boolean isPrepareShow = true;

    /**
     * initView runs right after the superclass constructor, so the layout views must already exist
     * by then.
     */
    public AdRewardDialog(@NonNull Context context, AdWebView adWebView) {
        super(context);
        this.mAdWebView = adWebView;
        initView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fox_tuia_ad_reward_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }


    private void initView() {
        ViewGroup adWrap = this.findViewById(R.id.fl_ad_wrap);
        reDownload = this.findViewById(R.id.reDownload);
        reClose = this.findViewById(R.id.reClose);
        tvOpen = this.findViewById(R.id.tvOpen);
        tvTitle = this.findViewById(R.id.tvTitle);
        tvDesc = this.findViewById(R.id.tvDesc);
        mBack = (ImageView) this.findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBack != null) {
                    mBack.setVisibility(View.GONE);
                }
            }
        });
        // A view can have only one parent, and addView throws if it still has one, so the old
        // parent is emptied first; this also removes any siblings it held.
        if (mAdWebView.getParent() != null) {
            ((ViewGroup) mAdWebView.getParent()).removeAllViews();
        }
        mAdWebView.setId(R.id.ad_webView);
        adWrap.addView(mAdWebView);

        // The cast assumes fl_ad_wrap is a FrameLayout, so the web view's params are FrameLayout
        // params after addView.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdWebView.getLayoutParams();

        if (FoxBaseScreenUtils.isPortrait()) {  // 竖屏
            layoutParams.width = TuiaUtil.getScreenShortSide();
            if (FoxBaseBarUtils.isSupportNavBar() && FoxBaseBarUtils.isNavBarVisible((Activity) getContext())) {

                // Portrait height is the long side minus the status bar, and minus the navigation
                // bar when it is shown; for example 2340 − 80 − 126 = 2134.
                layoutParams.height = TuiaUtil.getScreenLongSide() - FoxBaseBarUtils.getStatusBarHeight() - FoxBaseBarUtils.getNavBarHeight();
            } else {

                layoutParams.height = TuiaUtil.getScreenLongSide() - FoxBaseBarUtils.getStatusBarHeight();
            }
            layoutParams.topMargin = FoxBaseBarUtils.getStatusBarHeight();
            layoutParams.gravity = Gravity.TOP;
        } else {
            // In landscape the width is scaled by the screen's aspect ratio to give a centred,
            // narrower page.
            float screenRatio = 0.0F;
            layoutParams.height = TuiaUtil.getScreenShortSide() - FoxBaseBarUtils.getStatusBarHeight();
            if (FoxBaseBarUtils.isSupportNavBar()) {
                // For example, short 1080, long 2340, nav 126 gives ratio 2214/1080 = 2.05 and
                // width (1080 − 126)/2.05 ≈ 465.
                screenRatio = (float) (TuiaUtil.getScreenLongSide() - FoxBaseBarUtils.getNavBarHeight())
                        / (float) TuiaUtil.getScreenShortSide();
                layoutParams.width = (int) ((TuiaUtil.getScreenShortSide() - FoxBaseBarUtils.getNavBarHeight()) / screenRatio);
            } else {
                // Without a navigation bar, the same 1080×2340 screen gives ratio 2.1667 and width
                // 1080/2.1667 ≈ 498.
                screenRatio = (float) TuiaUtil.getScreenLongSide() / (float) TuiaUtil.getScreenShortSide();
                layoutParams.width = (int) (TuiaUtil.getScreenShortSide() / screenRatio);
            }
            layoutParams.topMargin = FoxBaseBarUtils.getStatusBarHeight();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        mAdWebView.setLayoutParams(layoutParams);


        // The bar stays hidden until taskInit or taskStart reports a download.
        if (reDownload != null) {
            reDownload.setVisibility(View.GONE);
        }

        reClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reDownload != null) {
                    reDownload.setVisibility(View.GONE);
                }
            }
        });
        if (reDownload != null) {

            reDownload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdWebView != null) {
                        // Tries to open an apk already on disk first; only when none is found does
                        // it start a fresh download.
                        boolean installApkSuccess = toInstallApp(mAdWebView.getmDownloadUrl());
                        if (installApkSuccess) return;
                        toDownload(mAdWebView.getmDownloadUrl()); // 下载、安装
                    }
                }
            });

        }
        mAdWebView.setTmDownloadListener(this);
        mAdWebView.setTmWebviewListener(this);
    }


    /**
     * 下载并安装 apk
     *
     * @param downUrl
     */
    private void toDownload(String downUrl) {
        // The popup passes itself as the listener, so the task callbacks below drive the bar's
        // text.
        TuiaUtil.downloadAndInstall(FoxBaseUtils.getApp(), downUrl, this);
    }

    /**
     * 若对应的 apk 已下载，直接打开安装
     *
     * @param downUrl
     */
    private boolean toInstallApp(String downUrl) {
        // Looks in the "tm" folder for a file named by the URL's MD5 string plus "tm.apk", which
        // is the name this check expects for the downloaded apk.
        if (!FoxBaseCommonUtils.isEmpty(downUrl)) {
            File apkFile = FoxBaseCommonUtils.checkFileExit("tm", FoxBaseEncryptUtils.encryptMD5ToString(downUrl) + "tm.apk");
            if (apkFile != null && apkFile.exists()) {
                FoxBaseAppUtil.openFile(FoxBaseUtils.getApp(), apkFile);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // Hides the download bar whenever the popup goes away.
        resertData(true);
    }

    /**
     * @param state true隐藏
     */
    public void resertData(boolean state) {
        // Acts only on a VISIBLE-to-GONE or GONE-to-VISIBLE change; an INVISIBLE bar is left as it
        // is.
        if (reDownload != null) {
            if (reDownload.getVisibility() == View.VISIBLE && state) {
                reDownload.setVisibility(View.GONE);
            } else if (reDownload.getVisibility() == View.GONE && !state) {
                reDownload.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void keyback() {
        // Hides the bar when the page signals a back key press.
        resertData(true);
    }


    @Override
    public void taskInit(String downloadUrl) {
        // The page reported a download, so the bar is shown.
        resertData(false);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        try {
            if (reDownload != null) {
                reDownload.setVisibility(View.VISIBLE);
            }
            // Starts the byte count from zero for each new task.
            increaseBytes[0] = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

        try {
            // The parameter has the same name as the field, so this. is needed to add to the
            // stored total.
            this.increaseBytes[0] += increaseBytes;
            BreakpointInfo info = StatusUtil.getCurrentInfo(task);
            // Percentages are shown only while the total length is known and the sum has not
            // passed it; otherwise the text drops back to plain "下载中".
            if (info != null && info.getTotalLength() > 0 && this.increaseBytes[0] <= info.getTotalLength()) {
                // The text rounds while the notification truncates: 5 000 000 of 20 000 000 gives
                // 25 in both, but 99.6 % shows "100" here and 99 in the notification.
                String progress = String.format(Locale.CHINA, "%.0f", this.increaseBytes[0] * 100f / info.getTotalLength());
                if (tvOpen != null) {
                    tvOpen.setText(String.format("下载中 %s%%", progress));
                }
                if (tvDesc != null) {
                    tvDesc.setText(String.format("下载安装领取新手奖励"));
                }

                TuiaUtil.showChannel1Notification(FoxBaseUtils.getApp(), "1", "福利.apk", "下载中...", "", (int) (100 * this.increaseBytes[0] / info.getTotalLength()), null, "");
            } else {
                if (tvOpen != null) {
                    tvOpen.setText("下载中");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        try {
            // Removes the progress notification with id "1" whatever the end cause.
            TuiaUtil.cancelNotify(FoxBaseUtils.getApp(), "1");
            increaseBytes[0] = 0;

            if (tvOpen != null) {
                // Only a completed download offers "打开"; any other end cause offers "下载" again.
                tvOpen.setText(cause == EndCause.COMPLETED ? "打开" : "下载");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isPrepareShow() {
        return isPrepareShow;
    }

    public void setPrepareShow(boolean prepareShow) {
        isPrepareShow = prepareShow;
    }

    public ImageView getBack() {
        return mBack;
    }
}
