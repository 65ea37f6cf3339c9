/*
 * Extends the Jzvd standard player for a video list, adding a full-screen toggle label, a
 * next-video button shown only in full screen, a no-network overlay and a native ad panel shown
 * when a video finishes. When playback ends, loadFeedAd requests ads and showAd binds the first
 * one into the ad container, starting a 16-second countdown. The countdown ending, the close
 * button or a failed ad load all call getNextVideo. getNextVideo takes the next bean from the
 * adapter given to setListAdapter; in full screen it plays the bean in place, and in normal screen
 * it writes the bean into the adapter's data at position. Without an adapter, getNextVideo can
 * only reuse the bean passed to setDataPosition. State changes are reported to the optional
 * OnVideoListener2.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.guagua.utils.NetworkUtils;
import com.dorrivik.guagua.video.adapter.VideoAdapter;
import com.dorrivik.haha.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import com.blankj.utilcode.util.ActivityUtils;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页视频播放器
 */
public class VideoHomePlayer extends JzvdStd {

    private static final String tag = "VideoHomePlayer";

    /**
     * Log tag used by the ad load, media and event callbacks below.
     */
    private static final String TAG = "videoHomePlayer";
    /**
     * Overlay shown when no network type name is reported; onStatePlaying hides it once playback
     * starts.
     */
    private View bg_no_wifi;
    private TextView no_wifi_text, no_wifi_btn;
    /**
     * Next-video button, made visible only from full-screen UI states; a click goes to showNext.
     */
    private ImageView next_video_iv;
    /**
     * Holds the image for non-video ads and is hidden when the ad is a video.
     */
    public ImageView adPoster;

    private TextView fullscreen_tv;
    /**
     * Optional listener; every call site checks it for null first.
     */
    public OnVideoListener2 mOnVideoListener;
    /**
     * Root of the ad panel: shown when an ad loads, and hidden on playing, when the countdown
     * finishes or when the close button is pressed.
     */
    public ConstraintLayout layout_full_ad_root;
    private MediaView mediaView;
    private NativeAdContainer adContainer;
    public TextView tv_full_ad_action;
    public ImageView iv_full_ad_back;
    /**
     * Clicking this hides the ad panel and skips straight to the next video.
     */
    public ConstraintLayout layout_close_full_ad;
    public TextView tv_full_ad_timer;
    /**
     * Created anew for each shown ad; cancel() stops it but keeps the reference.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * The ad currently bound; destroyAd releases it and sets it to null, so a repeated call does
     * nothing.
     */
    private NativeUnifiedADData mAdData;
    private Context mContext;
    /**
     * Source of following videos; while it is null, full_ad_back does nothing and getNextVideo
     * cannot advance.
     */
    private VideoAdapter mVideoListAdapter;
    /**
     * Current item; takeNextVideo replaces it only with a non-null result, so when no next video
     * exists the current one is reused.
     */
    private VideoDataBean mVideoBean;
    private long mDuration = 0;
    /**
     * When true in normal screen, several UI hooks force the back button and top container
     * visible, overriding the base layout.
     */
    private boolean isVideoDetail = false;//是否为短视频的详情
    private int source;

    /**
     * Index in the adapter's data that getNextVideo overwrites in normal screen; an index at or
     * past the list size is ignored.
     */
    public int position;//位置
    /**
     * When true, onStatePlaying makes the full-screen label INVISIBLE, so it keeps its layout
     * space.
     */
    private boolean mIsLock = false;
    private String videoType;//视频

    /**
     * Callbacks for error, pause, playing, start with the current bean, return to normal screen
     * and reset.
     */
    public interface OnVideoListener2 {
        void videoError();

        void videoPause();

        void videoPlaying();

        void onVideoStart2(VideoDataBean videoBean);

        void onScreenNormal();

        void onReset();
    }

    public VideoHomePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoHomePlayer(Context context) {
        super(context);
    }

    /**
     * The base player inflates this layout; every id looked up in init must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player;
    }

    @Override
    public void init(Context context) {
        // super.init runs first so that base views such as backButton exist before listeners are
        // attached below.
        super.init(context);
        this.mContext = context;
        adPoster = findViewById(R.id.img_poster);
        layout_full_ad_root = findViewById(R.id.layout_full_ad_root);
        mediaView = findViewById(R.id.media_view);
        adContainer = findViewById(R.id.native_ad_container);
        iv_full_ad_back = findViewById(R.id.iv_full_ad_back);
        layout_close_full_ad = findViewById(R.id.layout_close_full_ad);
        tv_full_ad_timer = findViewById(R.id.tv_full_ad_timer);
        tv_full_ad_action = findViewById(R.id.tv_full_ad_action);
        bg_no_wifi = findViewById(R.id.bg_no_wifi);
        no_wifi_text = findViewById(R.id.no_wifi_text);
        no_wifi_btn = findViewById(R.id.no_wifi_btn);
        // The ad panel's back arrow leaves the ad and the player through full_ad_back.
        iv_full_ad_back.setOnClickListener(this::full_ad_back);
        // The back button acts only in full screen, where it exits it; in normal screen a click
        // has no effect.
        backButton.setOnClickListener(this::back);
        fullscreen_tv = findViewById(R.id.fullscreen_tv);
        fullscreen_tv.setOnClickListener(this::setFullScreen);
        next_video_iv = findViewById(R.id.next_video_iv);
        next_video_iv.setOnClickListener(this::showNext);

        // Closing the ad hides the panel and advances; getNextVideo also stops the countdown, so
        // onFinish will not advance a second time.
        layout_close_full_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_full_ad_root.setVisibility(GONE);
                getNextVideo();
            }
        });
    }

    private void back(View view) {
        // fullscreen() only leaves full screen and does nothing otherwise.
        fullscreen();
    }

    /**
     * 退出广告
     *
     * @param view
     */
    private void full_ad_back(View view) {
        // Acts only when an adapter is set: it stops the countdown, releases the ad and hides the
        // arrow, then backPress leaves full screen and releaseAllVideos stops every Jzvd player.
        if (mVideoListAdapter != null) {
            cancel();
            destroyAd();
            iv_full_ad_back.setVisibility(GONE);
            Jzvd.backPress();
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Normal screen uses 18sp titles against 14sp in full screen, and hides the next button
        // because it is offered only in full screen.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);//小窗口
        next_video_iv.setVisibility(GONE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Forces the title visible in full screen, whatever state the base left it in.
        titleTextView.setVisibility(VISIBLE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//大窗口
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // In full screen the poster is hidden while preparing instead of being left over the video
        // area.
        if (screen == SCREEN_FULLSCREEN) {
            posterImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // In full screen the next button shows in the preparing-playing, playing-show and
        // pause-show states, and hides in the clear states.
        if (screen == SCREEN_FULLSCREEN) {
            next_video_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (screen == SCREEN_FULLSCREEN) {
            next_video_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (screen == SCREEN_FULLSCREEN) {
            next_video_iv.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (screen == SCREEN_FULLSCREEN) {
            next_video_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        if (screen == SCREEN_FULLSCREEN) {
            // Hidden through post, so it runs on a later message-loop turn, after the base
            // method's own visibility changes.
            post(new Runnable() {
                @Override
                public void run() {
                    next_video_iv.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUIToPreparingChangeUrl() {
        super.changeUIToPreparingChangeUrl();
        //全屏情况下切换视频状态
        if (screen == SCREEN_FULLSCREEN) {
            // Posted for the same reason: the hide takes effect after the base change-url UI
            // update.
            post(VideoHomePlayer.this::PreparingChangeUrl);
        }
    }

    @Override
    public void showWifiDialog() {
        // Replaces the base dialog. An empty network type name counts as no network and shows the
        // overlay with a retry that goes through clickStart; any named network hides the overlay
        // and starts at once without asking.
        if (TextUtils.isEmpty(NetworkUtils.getNetworkTypeName(mContext))) {
            bg_no_wifi.setVisibility(VISIBLE);
            no_wifi_text.setText("网络不可用");
            no_wifi_btn.setText("点此重试");
            no_wifi_btn.setOnClickListener(VideoHomePlayer.this::retryStart);
        } else {
            bg_no_wifi.setVisibility(GONE);
            startVideo();
        }
    }

    /**
     * 视频链接切换
     */
    private void PreparingChangeUrl() {
        next_video_iv.setVisibility(View.GONE);
    }

    /**
     * 播放状态
     */
    @Override
    public void onStatePlaying() {
        Log.e("onStatePlaying", "onStatePlaying");
        super.onStatePlaying();
        // Clears progress and time from the previous item, then hides the overlay, ad panel and
        // next button, any of which may still be up after a retry or an advance.
        resetProgressAndTime();
        fullscreen_tv.setVisibility(mIsLock ? INVISIBLE : VISIBLE);
        bg_no_wifi.setVisibility(GONE);
        layout_full_ad_root.setVisibility(GONE);
        next_video_iv.setVisibility(GONE);
        // Detail mode keeps the back button and top bar visible while playing in normal screen.
        if (screen == SCREEN_NORMAL && isVideoDetail) {
            backButton.setVisibility(View.VISIBLE);
            topContainer.setVisibility(VISIBLE);
        }
        if (mOnVideoListener != null) {
            mOnVideoListener.videoPlaying();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePreparingChangeUrl() {
        // Shows the next button in full screen before the base change-url handling runs.
        preparingChangeUrl();
        super.onStatePreparingChangeUrl();
    }

    private void preparingChangeUrl() {
        if (screen == SCREEN_FULLSCREEN) {
            next_video_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        Log.e("onStatePreparingPlaying", "onStatePreparingPlaying");
    }

    /**
     * 播放暂停
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        // Pause and error are forwarded to the listener after the base state change.
        if (mOnVideoListener != null) {
            mOnVideoListener.videoPause();
        }
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        // In full screen the base completion is skipped entirely and an ad is requested instead,
        // so the finished item stays on screen until the ad ends or fails; in normal screen the
        // base behaviour runs.
        if (screen == SCREEN_FULLSCREEN) {
            //显示广告
            loadFeedAd();
        } else {
            super.onCompletion();
        }

    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mOnVideoListener != null) {
            mOnVideoListener.videoError();
        }
    }

    private void setNextGone() {
        next_video_iv.setVisibility(GONE);
    }

    @Override
    public void onStateAutoComplete() {
        // Requests an ad after every auto-complete, in either screen mode, once the base has
        // handled the completion.
        super.onStateAutoComplete();
        loadFeedAd();
    }

    /**
     * 加载广告
     */
    private void loadFeedAd() {
        // Each call builds a new ad loader. The callbacks fire later, so screen is read when the
        // ads arrive, not when they were requested.
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(VideoHomePlayer.this.mContext, "NATIVE_AD_POS_ID_PLACEHOLDER", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty or null result, or a context whose activity is gone, leaves the player
                // as it is with no ad and no advance.
                if (list == null || list.size() == 0) {
                    return;
                }
                if (!ActivityUtils.isActivityAlive(mContext)) {
                    return;
                }
                // The back arrow appears only in full screen; any other screen mode leaves its
                // visibility unchanged.
                if (screen == SCREEN_NORMAL) {
                    iv_full_ad_back.setVisibility(View.GONE);
                } else if (screen == SCREEN_FULLSCREEN) {
                    iv_full_ad_back.setVisibility(View.VISIBLE);
                }
                layout_full_ad_root.setVisibility(View.VISIBLE);
                NativeUnifiedADData nativeUnifiedADData = list.get(0);
                showAd(nativeUnifiedADData);
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load skips the ad and advances immediately.
                getNextVideo();
                Log.d(TAG, "广告加载失败 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }
        });
        unifiedAD.setVideoPlayPolicy(1);
        unifiedAD.setVideoADContainerRender(1);
        // Starts the request; only the first item of the returned list is shown.
        unifiedAD.loadData(3);
    }

    /**
     * 显示广告
     * @param nativeUnifiedADData
     */
    private void showAd(NativeUnifiedADData nativeUnifiedADData) {
        // Releases any previously bound ad before taking the new one, so at most one ad stays
        // bound.
        destroyAd();
        mAdData = nativeUnifiedADData;
        // A 16 s countdown ticking each second; onTick shows whole seconds, for example 15400 ms
        // left shows "15s" because integer division truncates, and onFinish hides the panel and
        // advances.
        mCountDownTimer = new CountDownTimer(16 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_full_ad_timer.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                layout_full_ad_root.setVisibility(View.GONE);
                getNextVideo();
            }
        }.start();
        // Starts empty; for image ads the poster is added below and the ad is bound again with the
        // filled list.
        List<View> clickableViews = new ArrayList<>();
        nativeUnifiedADData.bindAdToView(mContext, adContainer, null, clickableViews);
        Log.d(TAG, "ad type: " + nativeUnifiedADData.getAdPatternType());
        // Video ads play in mediaView with the poster hidden; every other pattern shows the image
        // in adPoster.
        if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            adPoster.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            VideoOption option = getVideoOption();
            // The media callbacks only log; advancing is driven by the countdown, not by the ad
            // video finishing.
            nativeUnifiedADData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }
            });
            nativeUnifiedADData.startVideo();
        } else {
            ImageLoader.loadCropped(mContext, nativeUnifiedADData.getImgUrl(), adPoster);
            adPoster.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            clickableViews.add(adPoster);
        }
        // Sets the action label from the ad's current app state; onADStatusChanged refreshes it as
        // that state changes.
        changeDownloadStatus(tv_full_ad_action, nativeUnifiedADData);
        nativeUnifiedADData.bindAdToView(mContext, adContainer, null, clickableViews);
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                Log.d(TAG, "广告曝光");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onADError(AdError adError) {
                Log.d(TAG, "错误回调 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                changeDownloadStatus(tv_full_ad_action, nativeUnifiedADData);
            }
        });
    }

    /**
     * 数据加载成功下载不同的状态
     */
    private void changeDownloadStatus(TextView action, NativeUnifiedADData nativeUnifiedADData) {
        // Non-app ads always get the browse label.
        if (!nativeUnifiedADData.isAppAd()) {
            action.setText("浏览");
            return;
        }
        // Maps app status to a label: 0 download now, 1 launch, 2 update, 4 download progress such
        // as "37%", 8 install, 16 download failed and retry; any other value falls back to browse.
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                action.setText("立即下载");
                break;
            case 1:
                action.setText("启动");
                break;
            case 2:
                action.setText("更新");
                break;
            case 4:
                action.setText(nativeUnifiedADData.getProgress() + "%");
                break;
            case 8:
                action.setText("安装");
                break;
            case 16:
                action.setText("下载失败，重新下载");
                break;
            default:
                action.setText("浏览");//浏览
                break;
        }
    }

    /**
     * 获取视频参数
     * @return
     */
    private VideoOption getVideoOption() {
        // Ad video autoplays muted, plays with sound on its detail page, has a cover image and
        // progress bar, and gives the user no playback controls.
        return new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                // 自动播放时为静音
                .setDetailPageMuted(false)
                // 视频详情页播放时不静音
                .setNeedCoverImage(true)
                // 需要封面图
                .setNeedProgressBar(true)
                // 需要进度条
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .build();
    }

    /**
     * 退出全屏
     */
    public void fullscreen() {
        // Despite the name this only exits full screen and resets the label; in normal screen it
        // does nothing.
        if (screen == SCREEN_FULLSCREEN) {
            fullscreen_tv.setText("全屏");
            Jzvd.backPress();
        }
    }

    @Override
    public void gotoNormalScreen() {
        // Every return to normal screen resets the label and notifies the listener, including
        // exits not made through the toggle.
        super.gotoNormalScreen();
        fullscreen_tv.setText("全屏");
        if (mOnVideoListener != null) {
            mOnVideoListener.onScreenNormal();
        }
    }

    /**
     * 设置全屏播放
     */
    private void setFullScreen(View view) {
        // Toggles the mode; the label switches to exit when entering full screen and back to full
        // screen when leaving it.
        if (screen == SCREEN_FULLSCREEN) {
            fullscreen_tv.setText("全屏");
            fullscreen();
        } else {//全屏播放
            fullscreen_tv.setText("退出");
            gotoFullscreen();
        }
    }

    public boolean isLock() {
        return mIsLock;
    }

    public void setOnVideoListener(OnVideoListener2 listener) {
        mOnVideoListener = listener;
    }

    public void setLock(boolean isLock) {
        mIsLock = isLock;
    }


    public OnVideoListener2 getOnVideoListener() {
        return mOnVideoListener;
    }

    private void showNext(View view) {
        // Advances first, then hides the button, which the new item's UI states show again in full
        // screen.
        getNextVideo();
        next_video_iv.setVisibility(View.GONE);
    }

    private void retryStart(View view) {
        // Retries through the base clickStart path rather than calling startVideo directly.
        clickStart();
    }

    private void continuePlay(View view) {
        // Hides the overlay itself; retryPlay leaves it up, and onStatePlaying hides it once
        // playback begins.
        bg_no_wifi.setVisibility(GONE);
        startVideo();
    }

    private void retryPlay(View view) {
        startVideo();
    }

    /**
     * 自动播放完成后根据网络状态处理
     */
    private void autoComplete() {
        // On Wi-Fi the overlay is hidden and an ad is requested. Otherwise the overlay shows
        // either the network-unavailable text with retryPlay, when no network name is reported, or
        // the data-usage text with continuePlay.
        loadFeedAd();
        boolean isWifi = NetworkUtils.isWifiConnected();
        if (isWifi) {
            bg_no_wifi.setVisibility(GONE);
            loadFeedAd();
            return;
        }
        bg_no_wifi.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(NetworkUtils.getNetworkTypeName(mContext))) {
            no_wifi_text.setText("网络不可用");
            no_wifi_btn.setText("点此重试");
            no_wifi_btn.setOnClickListener(VideoHomePlayer.this::retryPlay);
        } else if (!isWifi) {
            no_wifi_text.setText("播放将消耗流量");
            no_wifi_btn.setText("点此继续播放");
            no_wifi_btn.setOnClickListener(VideoHomePlayer.this::continuePlay);
        } else {
            bg_no_wifi.setVisibility(GONE);
            loadFeedAd();
        }
    }

    /**
     * 获取下一个视频
     */
    public void getNextVideo() {
        // Stops the countdown and releases the ad first, so a pending onFinish cannot advance
        // again after this call.
        cancel();
        destroyAd();
        if (mVideoListAdapter != null) {
            // A null result keeps mVideoBean, so the current item is used again.
            VideoDataBean videoDataBean = mVideoListAdapter.takeNextVideo();
            if (videoDataBean != null) {
                mVideoBean = videoDataBean;
            }
        }
        if (mVideoBean == null) {
            return;
        }
        // Full screen reuses this player, setting up and starting the new URL in place.
        if (screen == SCREEN_FULLSCREEN) {
            setUp(mVideoBean.getVideoUrl(), mVideoBean.getTitle(), SCREEN_FULLSCREEN);
            startVideo();
        } else if (screen == SCREEN_NORMAL) {
            // Normal screen starts nothing here: it marks the bean for autoplay, replaces the item
            // at position and asks the adapter to rebind that row. For example, with 10 items,
            // position 3 is replaced and position 10 is ignored. Other screen modes do nothing.
            if (mVideoListAdapter != null) {
                List<VideoDataBean> datas = mVideoListAdapter.getData();
                mVideoBean.setAutoPlay(true);
                if (position < datas.size()) {
                    datas.set(position, mVideoBean);
                    mVideoListAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // After the base start, the listener hears onScreenNormal in normal screen and then
        // onVideoStart2 with mVideoBean, which may be null if setDataPosition was never called.
        if (mOnVideoListener != null && screen == SCREEN_NORMAL) {
            mOnVideoListener.onScreenNormal();
        }
        if (mOnVideoListener != null) {
            mOnVideoListener.onVideoStart2(mVideoBean);
        }
    }

    @Override
    public void reset() {
        // The listener is told before the base reset runs.
        if (mOnVideoListener != null) {
            mOnVideoListener.onReset();
        }
        super.reset();
    }

    /**
     * 显示
     */
    private void setTopContainerVisible() {
        backButton.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        if (screen == SCREEN_FULLSCREEN) {
            // Posted so the changes apply after the base has hidden its controls: the next button
            // stays hidden in full screen, and detail mode keeps its top bar in normal screen.
            post(VideoHomePlayer.this::setNextGone);
        }
        if (screen == SCREEN_NORMAL && isVideoDetail) {
            post(VideoHomePlayer.this::setTopContainerVisible);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // The base retry layout is hidden whatever the argument, and the replay text is hidden
        // unless retryLayout is VISIBLE.
        mRetryLayout.setVisibility(View.GONE);//取消显示原来的重试按钮
        if (retryLayout != View.VISIBLE && replayTextView != null) {
            replayTextView.setVisibility(View.GONE);
        }
        if (screen == SCREEN_NORMAL && isVideoDetail) {
            backButton.setVisibility(View.VISIBLE);
            topContainer.setVisibility(VISIBLE);
        }
    }

    public void setIsVideoDetail(boolean isVideoDetail) {
        this.isVideoDetail = isVideoDetail;
    }

    /**
     * Supplies the bean and list index that getNextVideo falls back to and overwrites.
     */
    public void setDataPosition(VideoDataBean bean, int position) {
        mVideoBean = bean;
        this.position = position;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * 设置列表适配器
     *
     * @param adapter
     */
    public void setListAdapter(VideoAdapter adapter) {
        mVideoListAdapter = adapter;
    }

    private void destroyAd() {
        if (mAdData != null) {
            mAdData.destroy();
            mAdData = null;
        }
    }

    /**
     * 取消广告倒计时
     */
    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 设置时长
     * @param duration
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }
}
