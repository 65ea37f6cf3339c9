/*
 * Plays a rewarded video ad full screen and reports its events. onCreate looks up the ad response
 * and reward listener in ApiAdStore by the intent's request id. It then sets the volume,
 * orientation and video layout, wires the video, sound, close and touch listeners, and starts
 * playback along with a progress runnable on the handler. Playback events go to the reward
 * listener and to tracking URLs, which are chosen by event type from the first ad group. A click
 * either runs a click URL request for download ads or opens the landing page in
 * ApiWebViewActivity. onDestroy restores a zeroed volume, removes the stored request and clears
 * the shared references.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.talmetec.api2.click.ClickTracker;
import com.talmetec.api2.click.ErrorNotifier;
import com.talmetec.api2.common.ApiAdStore;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.common.ApiDownloadListener;
import com.talmetec.api2.core.ApiImageCache;
import com.talmetec.api2.core.ApiRequestConfig;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.ClickResult;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.report.UrlReporter;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.api2.view.LayoutFactory;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.ResourceHelper;
import com.talmetec.sdk.facade.BasicPluginActivity;

import java.io.File;
import java.util.List;

public class RewardActivity extends BasicPluginActivity {
    Activity activity;
    public JuHeApiAdResponse adResponse;
    public ApiRewardVideoListener rewardListener;
    /**
     * Passed to ClickTracker and to every UrlReporter call; onAdClicked reads its down
     * coordinates. It is set to null in onDestroy.
     */
    ClickResult clickResult = new ClickResult();

    Handler handler = new Handler();

    /**
     * Posted to the handler in onCreate and removed in onDestroy; ProgressRunnable holds this
     * activity.
     */
    Runnable progressRunnable = new ProgressRunnable(this);

    /**
     * Music stream volume to restore. It is captured in onCreate and by setMuted(false), and
     * written back by setMuted(true) and, if volumeZeroed is set, by onDestroy.
     */
    int savedVolume;
    boolean soundOn;
    /**
     * True while this activity has set the music stream to 0, so onDestroy knows it must restore
     * savedVolume.
     */
    private boolean volumeZeroed;

    ImageView soundButton;

    AudioManager audioManager;

    TextView countdownView;

    ImageView closeButton;

    RelativeLayout rootLayout;

    VideoView videoView;

    ProgressBar progressBar;

    boolean completed;

    ImageView coverView;

    private List<JuHeApiAdResponse.AdGroup.TrackEvent> adItems;

    JuHeApiAdResponse.AdGroup.AdMeta metaBean;

    private ApiRequestConfig adConfig;

    /**
     * -1 until onPause saves a playing position. onResume restarts playback only when a position
     * is saved and playedMs is greater than it.
     */
    private int lastPosition = -1;
    int playedMs = 0;

    public void onCreate(Activity activity, Intent intent, Bundle bundle) {
        this.activity = activity;
        // A null intent finishes the activity without touching the ad store.
        if (intent == null) {
            finish();
        } else {
            loadIntentData(intent);
        }
    }

    private void loadIntentData(Intent intent) {
        String requestId = intent.getStringExtra("requestId");
        if (TextUtils.isEmpty(requestId)) {
            finish();
            return;
        }

        this.adResponse = ApiAdStore.getInstance().getRewardResponse(requestId);
        this.rewardListener = ApiAdStore.getInstance().getRewardListener(requestId);
        // A missing response is reported to the listener if there is one, and the activity
        // finishes before any audio or view setup.
        if (this.adResponse == null) {
            if (this.rewardListener != null) {
                this.rewardListener.onAdError(new AdError2(50023, "RewardActivity juHeApiAdResponse is null"));
            }
            this.finish();
        } else {
            AdLog.debug("REWDACY", "juHeApiAdResponse = " + this.adResponse);
            AdLog.debug("REWDACY", "apiRewardVideoListener = " + this.rewardListener);
            // Meta and track events come only from the first ad group; getTrackUrls searches these
            // track events.
            this.metaBean = ((JuHeApiAdResponse.AdGroup) this.adResponse.groups.get(0)).getMeta();
            this.adItems = ((JuHeApiAdResponse.AdGroup) this.adResponse.groups.get(0)).getTrackEvents();

            this.adConfig = this.adResponse.getRequestConfig();
            audioManager = (AudioManager) this.getSystemService("audio");

            // Remember the current volume so that turning sound on restores it
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // When soundOn is true, setMuted writes back the volume just read. When it is false,
            // setMuted reports the silent event and sets the stream to 0.
            soundOn = this.adConfig.isVolumeOn();
            setMuted(this.soundOn);
            // The window feature and flags are set before setContentView, because
            // requestWindowFeature must run before content is added.
            if (this.adConfig.getOrientation() == 1) {
               this.clientActivity.setRequestedOrientation(0);
            }
            this.clientActivity.requestWindowFeature(1);
            this.getWindow().setFlags(1024, 1024);
            this.clientActivity.setContentView(LayoutFactory.createVideoLayout(this.getApplicationContext()));
            this.rootLayout = (RelativeLayout) findViewById(R.id.jhsdk_root_view);
            this.videoView = (VideoView) findViewById(R.id.jhsdk_template_video);
            this.progressBar = (ProgressBar) findViewById(R.id.jhsdk_ad_loading_progress_bar);
            this.soundButton = (ImageView) findViewById(R.id.jhsdk_voice);
            this.coverView = (ImageView) findViewById(2131492899);
            this.closeButton = (ImageView) findViewById(R.id.jhsdk_finish);
            this.countdownView = (TextView) findViewById(R.id.jhsdk_progress);
            // playVideo sets the video source before setupVideoListeners registers the completion,
            // error and prepared listeners. videoView.start runs only after the image request
            // below.
            this.playVideo(this.metaBean.getVideoUrl());
            this.setupVideoListeners();
            // The icon is chosen from soundOn and passed to MuteToggleListener as its starting
            // state.
            int imageResId = this.soundOn ? ResourceHelper.getDrawableId(this.getContext(), "jhsdk_rwv_volume_on") : ResourceHelper.getDrawableId(this.getContext(), "jhsdk_rwv_volume_off");
            this.soundButton.setImageResource(imageResId);
            this.soundButton.setOnClickListener(new MuteToggleListener(this, imageResId));
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            this.rootLayout.setClickable(true); // so the lift of a tap reaches the tracker too
            // ClickTracker gets the shared clickResult and calls onAdClicked through the lambda
            // when it reports a click.
            this.rootLayout.setOnTouchListener(new ClickTracker(this.clickResult, (view, click) -> this.onAdClicked()));

            AdLog.debug("REWDACY", "metaGroupBean.getFristImageUrl() = " + this.metaBean.getFirstImageUrl());
            // The cover image loads only when a first image URL exists; ResponseLogListener
            // handles the result.
            if (!TextUtils.isEmpty(this.metaBean.getFirstImageUrl())) {
                ImageLoader imageLoader = new ImageLoader(com.talmetec.sdk.common.http.toolbox.i.a(), ApiImageCache.getCache());
                imageLoader.get(this.metaBean.getFirstImageUrl(), new ResponseLogListener(this));
            }

            this.videoView.start();
            this.handler.post(this.progressRunnable);
        }
    }

    private void playVideo(String videoUrl) {
        AdLog.debug("REWDACY", "videoUrl = " + videoUrl);
        // A null or empty URL leaves the video view without a source.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            try {
                // A cached file plays from its local path, or from the remote URL if that path is
                // empty. Otherwise the remote URI streams while the file downloads into the reward
                // cache directory, and RewardDownloadCallback is told the outcome.
                if (RewardCacheHelper.getInstance().isFileExists(this.activity,videoUrl)) {
                    AdLog.debug("REWDACY", "video is exists--- ");
                    try {
                        String localPath = RewardCacheHelper.getInstance().getFilePath(this.activity,videoUrl);
                        this.videoView.setVideoPath(!localPath.isEmpty() ? localPath : videoUrl);
                    } catch (Exception e) {
                        AdLog.error("REWDACY", "getLocalVideoUrl Exception =  " + e.getMessage());
                    }
                } else {
                    AdLog.debug("REWDACY", "video no exists--- ");
                    this.videoView.setVideoURI(Uri.parse(videoUrl));
                    File cacheDir = RewardCacheHelper.getInstance().getRewardCacheDir(this.activity);
                    String fileName = RewardCacheHelper.getInstance().getFileName(videoUrl);
                    RewardCacheHelper.getInstance().downloadFile(this.activity,cacheDir.getAbsolutePath(), videoUrl, fileName, new RewardDownloadCallback(this));
                }
            } catch (Exception e) {
                AdLog.error("REWDACY", "startVideoSetting = " + e.getMessage());
            }
        }
    }


    public void setupVideoListeners() {
        // onVideoStart fires as soon as the listeners are set, before the video is prepared.
        this.notifyPlayStart();
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }


    @Override
    public void onPause(Activity activity) {
        if (this.videoView != null && this.videoView.isPlaying()) {
            // A position is saved only while the video plays; if the video is stopped,
            // lastPosition keeps its old value.
            this.lastPosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(Activity activity) {
        if (this.videoView != null && !this.videoView.isPlaying()) {
            AdLog.debug("REWDACY", this.playedMs + "  currentPlayPosition " + this.lastPosition);
            // Playback restarts 1200 ms past the saved pause position. For example, lastPosition
            // 5000 with playedMs 8000 resumes at 6200.
            if (this.lastPosition != -1 && this.playedMs > this.lastPosition) {
                UrlReporter.report("onViewReume", this.getTrackUrls(101007), this.clickResult);
                this.videoView.start();
                this.videoView.seekTo(this.lastPosition + 1200);
            }

        }

    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The runnable is removed first, so it cannot run after the references below are cleared.
        this.handler.removeCallbacks(this.progressRunnable);
        // Only a volume that this activity set to 0 is restored.
        if (this.volumeZeroed && this.audioManager != null) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
            this.volumeZeroed = false;
        }
        if (this.adResponse != null) {
            // Removes this ad's request id from the shared store.
            ApiAdStore.getInstance().remove(adResponse.getRequestConfig().getRequestId());
        }
        this.rewardListener = null;
        this.clickResult = null;
        this.metaBean = null;
    }

    /**
     * false saves the current volume, reports track event 101005 and sets the stream to 0. true
     * reports 101006 and restores savedVolume. volumeZeroed records which branch ran.
     */
    void setMuted(boolean muted) {
        if (!muted) {
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            UrlReporter.report("onNoVoiceVolume", this.getTrackUrls(101005), this.clickResult);
        } else {
            UrlReporter.report("onHadVoiceVolume", this.getTrackUrls(101006), this.clickResult);
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, muted ? savedVolume : 0, 0);
        this.volumeZeroed = !muted;
    }

    private void notifyPlayStart() {
        this.rewardListener.onVideoStart();
    }

    final void notifyPlayPause() {
        this.rewardListener.onVideoPause();
    }

    final void notifyReplay() {
        this.rewardListener.onVideoReplay();
    }


    final void onVideoFinished() {
        this.rewardListener.onVideoComplete();
        // After the listener gets onVideoComplete, track events 101004 and then 101002 are
        // reported.
        UrlReporter.report("onAdVideoCompleted", this.getTrackUrls(101004), this.clickResult);
        UrlReporter.report("onAdVideoCompleted", this.getTrackUrls(101002), this.clickResult);
    }

    final void onAdClicked() {
        // A click without recorded touch coordinates cannot fill the click macros
        if (this.clickResult.downX == 0 && this.clickResult.downY == 0) {
            this.rewardListener.onClickError(new AdError2(50009, "宏替换坐标异常"));
        } else {
            // Click URLs are reported and the listener is told before the destination is chosen.
            // Download ads run ClickUrlRequestTask synchronously on this thread; other ads open
            // the landing page.
            UrlReporter.report("onAdClick", this.metaBean.getClickUrls(), this.clickResult);
            this.rewardListener.onAdClick();
            if (this.metaBean.isDownloadAd()) {
                new ClickUrlRequestTask(this, this.metaBean.getClickApiUrl()).run();
            } else {
                openWebPage();
            }
        }
    }

    final void onAdExposed() {
        // Exposure URLs come from the ad meta, while the start URLs are those of track event
        // 101000.
        UrlReporter.report("onAdExposure", this.metaBean.getExposureUrls(), this.clickResult);
        UrlReporter.report("onAdStart", this.getTrackUrls(101000), this.clickResult);
        this.rewardListener.onAdShow();
    }

    final void downloadApk(String firstDownloadUrl) {
        try {
            // An empty URL does nothing. Any throwable from building the helper or starting the
            // download is printed and not rethrown.
            if(!TextUtils.isEmpty(firstDownloadUrl)){
                ApiDownloadHelper2  downloader = new ApiDownloadHelper2(
                        this.adResponse.getRequestConfig().getActivity().getApplicationContext(),
                        this.adResponse,
                        new DownloadCallback(this.getApplicationContext(),this.metaBean,this.rewardListener,this.clickResult)
                );
               downloader.download(firstDownloadUrl, metaBean.packageName, metaBean.getTitle());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
       }
    }

    final void openWebPage() {
        String url = this.metaBean.landingUrl;
        // An empty landing URL is reported as CLICK_URL_EMPTY. Otherwise macros are replaced from
        // clickResult, and a RewardWebCallback is stored under the same request id that is then
        // passed to ApiWebViewActivity.start.
        if (TextUtils.isEmpty(url)) {
            ErrorNotifier.notifyError(this.rewardListener, AdError2.CLICK_URL_EMPTY);
        } else {
            AdLog.debugFormat("REWDACY", "startWebActivity = %s", new Object[]{url});
            String finalUrl = UrlReporter.replaceMacros(url, this.clickResult);
            AdLog.debug("REWDACY", "startWebActivity final = " + finalUrl);
            ApiAdStore.getInstance().putWebCallback(this.adResponse.getRequestConfig().getRequestId(), new RewardWebCallback(this));
            ApiWebViewActivity.start(this.getContext(), this.metaBean.webTitle, finalUrl, this.adResponse.getRequestConfig().getRequestId());
        }
    }


    /**
     * Returns the URLs of the first track event whose type matches, for example 101004 for the
     * completion report. Returns null if nothing matches or no track events were loaded, and
     * UrlReporter.report receives that null as is.
     */
    public List<String> getTrackUrls(int eventType) {
        if (this.adItems != null) {
            for (int i = 0; i < this.adItems.size(); ++i) {
                if (((JuHeApiAdResponse.AdGroup.TrackEvent) this.adItems.get(i)).getType() == eventType) {
                    return ((JuHeApiAdResponse.AdGroup.TrackEvent) this.adItems.get(i)).getUrls();
                }
            }

        }
        return null;
    }


    @Override
    public int dispatchActivityKeyEvent(KeyEvent event) {
        // Key codes 3 and 4 map to result 4 and every other key maps to 2, as in
        // InstallerActivity.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case 3:
            case 4:
                return 4;
            default:
                return 2;
        }
    }



    /**
     * Passes download and install events from ApiDownloadHelper2 on to this ad. Each override
     * calls the base listener first, then either reports the matching meta URL list with the click
     * result or hands errors to the reward listener. The reward listener also decides whether
     * download and install are allowed.
     */
    public static class DownloadCallback extends ApiDownloadListener {


        private Context context;

        private JuHeApiAdResponse.AdGroup.AdMeta adItem;

        private ApiRewardVideoListener callback;

        private ClickResult requestData;

        public DownloadCallback(Context context, JuHeApiAdResponse.AdGroup.AdMeta param, ApiRewardVideoListener callback, ClickResult arg) {
            this.context = context;
            this.adItem = param;
            this.callback = callback;
            this.requestData = arg;
        }

        @Override
        public void onStartDownload() {
            super.onStartDownload();
            UrlReporter.report("onStartDownload", adItem.getStartDownloadUrls(), requestData);
        }

        @Override
        public void onDownloadFailed(long id, AdError2 error) {
            super.onDownloadFailed(id, error);
            this.callback.onAdError(error);

        }

        @Override
        public void onApkInstalled(long id) {
            super.onApkInstalled(id);
            UrlReporter.report("onApkInstalled", adItem.getInstalledUrls(), requestData);
        }

        @Override
        public void onStartInstall(long id) {
            super.onStartInstall(id);
            UrlReporter.report("onStartApkInstaller", adItem.getStartInstallUrls(), requestData);
        }

        @Override
        public void onDownloadCompleted(long id) {
            super.onDownloadCompleted(id);
            UrlReporter.report("onDownloadCompleted", adItem.getDownloadCompletedUrls(), requestData);
        }

        @Override
        public void onDownloadInProgress() {
            super.onDownloadInProgress();
            // An in-progress event only shows a short toast; no URL is reported.
            Toast.makeText(context, "正在下载....", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onInstallStatus(long id, AdError2 error) {
            super.onInstallStatus(id, error);
            this.callback.onAdError(error);

        }

        @Override
        public boolean isDownloadAllowed() {
            return this.callback.isDownloadAllowed();
        }

        @Override
        public boolean isInstallAllowed() {
            return this.callback.isInstallAllowed();
        }
    }

}
