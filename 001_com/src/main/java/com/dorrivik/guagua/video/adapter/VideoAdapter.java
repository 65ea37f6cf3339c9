/*
 * Binds a RecyclerView feed that mixes playable video rows with ad rows, and fetches the ads that
 * fill them from three ad SDKs. convert switches on item type: ad rows reuse an ad already stored
 * on the bean or ask loadAdForHolder for a new one, while video rows set up a VideoHomePlayer
 * whose playback callbacks load bottom banners, refill a queue and forward events to an
 * OnVideoListener. The ad loaders fall back to one another on failure, and all of them draw on one
 * shared retryCount budget. Fetched ads are kept in static lists shared by every adapter instance,
 * so destroyAllAds can release them together. A separate queue of upcoming videos is refilled from
 * VideoApi and drained by takeNextVideo.
 */
package com.dorrivik.guagua.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fighter.loader.NativeViewBinder;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.NativeAdCallBack;
import com.fighter.loader.listener.NativeAdListener;
import com.fighter.loader.listener.NativeAdRenderListener;
import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.customView.VideoHomePlayer;
import com.dorrivik.guagua.customView.jzvd.JZMediaIjk;
import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.guagua.video.api.VideoApi;
import com.dorrivik.haha.R;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import app.navtabs.AdConfigHolder;
import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.popup.tip.ReasonSelector;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.ToastHelper;
import app.util2.ChannelUtils;
import app.util2.NumberFormatter;
import app.util2.ParamHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Item type 1 is an ad row laid out with item_video_home_ad, and type 2 is a video row laid out
 * with item_video_home.
 */
public class VideoAdapter extends BaseMultiItemQuickAdapter<VideoDataBean, BaseViewHolder> implements LoadMoreModule {

    public static final List<NativeUnifiedADData> nativeAdCache = new ArrayList<>();
    /**
     * NativeUnifiedADData ads already handed to a row by loadGdtNativeAd, kept so destroyAllAds
     * can release them; the list is static, so it spans every adapter instance.
     */
    public static final List<NativeUnifiedADData> usedNativeAds = new ArrayList<>();
    /**
     * Prefetched express ads: loadNativeExpressAds appends to this list, and
     * loadExpressAdForHolder takes from its head and moves each taken ad into usedExpressAds.
     */
    public static final List<TTNativeExpressAd> expressAdCache = new ArrayList<>();
    /**
     * Express ads bound to feed rows or bottom banners; in this class, entries leave only through
     * destroyAllAds.
     */
    public static final List<TTNativeExpressAd> usedExpressAds = new ArrayList<>();
    /**
     * Holds every banner callback reloadReaperBanner receives, rendered or not, until
     * destroyAllAds releases it.
     */
    public static final List<BannerPositionAdCallBack> bannerAdCache = new ArrayList<>();
    public static final String TAG = VideoAdapter.class.getSimpleName();
    /**
     * A value of -1 marks the recommend feed, which refills its queue through loadRecommendList
     * instead of loadVideoList.
     */
    public int catId;
    public OnVideoListener videoListener;
    /**
     * Queue of upcoming videos. takeNextVideo removes from its head, and loadVideoList or
     * loadRecommendList replace the whole list when a non-empty page arrives.
     */
    public List<VideoDataBean> videoList = new ArrayList<>();
    /**
     * One budget shared by every row and every fallback path. Each failed attempt post-increments
     * it, and a fallback runs only while the old value is below 3, so at most three fallbacks
     * happen; nothing in this class resets it.
     */
    public int retryCount = 0;
    /**
     * Used for SDK requests, Glide and inflation. Several paths check whether it is an Activity,
     * but onRenderSuccess in reloadReaperBanner casts it without a check, so it must be an
     * Activity there.
     */
    public Context hostContext;

    /**
     * Destroys each ad in all five static lists and then empties them, releasing ads from every
     * adapter instance at once. Each list is cleared after its loop, because removing entries
     * while iterating would throw ConcurrentModificationException.
     */
    public static void destroyAllAds() {
        for(final TTNativeExpressAd ad : expressAdCache) {
            ad.destroy();
        }
        expressAdCache.clear();

        for(final TTNativeExpressAd ad : usedExpressAds) {
            ad.destroy();
        }
        usedExpressAds.clear();

        for(final NativeUnifiedADData data : nativeAdCache) {
            data.destroy();
        }
        nativeAdCache.clear();

        for (final NativeUnifiedADData data : usedNativeAds) {
            data.destroy();
        }
        usedNativeAds.clear();

        for (final BannerPositionAdCallBack callBack : bannerAdCache) {
            callBack.destroy();
        }
        bannerAdCache.clear();
    }

    /**
     * The dialog needs an Activity, so with any other Context the more button does nothing; the
     * chosen reason goes to handleReportResult.
     */
    private void showReportDialog(VideoDataBean item, BaseViewHolder helper, View v, View pic) {
        if (hostContext instanceof Activity) {
            final ReasonSelector selector = new ReasonSelector((Activity) hostContext);
            selector.setListener(result -> handleReportResult(item, helper, result));
            selector.show(v);
        }
    }

    private void handleReportResult(VideoDataBean item, BaseViewHolder helper, String result) {
        // Drops the row from the adapter data and the view, using the holder's current layout
        // position, which must still point at this item. Every other reason shows a confirmation
        // toast and keeps the row.
        if (TextUtils.equals(result, "不感兴趣")) {
            getData().remove(item);
            notifyItemRemoved(helper.getLayoutPosition());
        } else {
            ToastHelper.showToast("举报成功");
        }
    }

    public VideoAdapter(Context hostContext, int catId, List<VideoDataBean> data, RecyclerView recyclerView) {
        super(data);
        this.catId = catId;
        this.hostContext = hostContext;
        // The two row layouts are registered only when a RecyclerView is passed; with null,
        // neither layout is registered.
        if (recyclerView != null) {
            addItemType(1, R.layout.item_video_home_ad);
            addItemType(2, R.layout.item_video_home);

        }
    }

    /**
     * Prefetches two express ads with the application context and appends them to expressAdCache.
     * render is called on each as soon as it arrives, before any row takes it. Errors and empty
     * lists are only logged and leave the cache unchanged.
     */
    public static void loadNativeExpressAds() {
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("CSJ_FEED_CODE_ID")
                //期望模板广告view的size
                .setExpressViewAcceptedSize(ScreenUtils.getAppScreenWidth(), 0.0F)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk
                .getAdManager()
                .createAdNative(AppApplication.getInstance());
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("NativeUnifiedAD", "广告onError" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                if (adList != null && adList.size() > 0) {
                    expressAdCache.addAll(adList);
                    for (final TTNativeExpressAd ad : adList) {
                        ad.render();
                    }
                } else {
                    Log.e("NativeUnifiedAD", "广告onError");
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, VideoDataBean item) {
        // Binding stops once the host Activity is destroyed, which also skips wiring the more
        // button after the switch.
        if(hostContext instanceof Activity &&
                ((Activity) hostContext).isDestroyed()) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                helper.setVisible(R.id.img_dark_alpha, false);
                // An ad already stored on the bean is re-rendered on rebind instead of fetched
                // again. The bean must hold either a TTNativeExpressAd or, otherwise, a
                // NativeUnifiedADData, since anything else is cast to the latter.
                if (item.getAdBean() != null) {
                    if (item.getAdBean() instanceof TTNativeExpressAd) {
                        final TTNativeExpressAd ad = (TTNativeExpressAd) item.getAdBean();
                        final View view = ad.getExpressAdView();
                        renderExpressAdView(view, helper);
                    } else {
                        renderGdtNativeAd((NativeUnifiedADData)item.getAdBean(), helper);
                    }
                } else {
                    loadAdForHolder(helper, item);
                    // Placeholder view count: Math.random() * 120000 truncates to 0..119999, and
                    // adding 30000 gives 30000..149999 before NumberFormatter.toWanString formats
                    // it and the suffix is appended.
                    String lookNum = NumberFormatter.toWanString(((int) (Math.random() * 120000.0) + 30000)) + "万";
                    helper.setText(R.id.tv_look_num, lookNum);
                    // nextInt(800) yields 0..799, so the praise count shown is between 200 and
                    // 999.
                    String praiseCount = String.valueOf(new Random().nextInt(800) + 200);
                    helper.setText(R.id.tv_video_praise, praiseCount);
                }
                break;
            case 2:
                VideoHomePlayer videoplayer = helper.getView(R.id.videoplayer);
                videoplayer.setListAdapter(this);
                com.danikula.videocache.HttpProxyCacheServer videoProxyCache = AppApplication.getInstance().getSdkHelper();
                videoplayer.setDataPosition(item, helper.getLayoutPosition());
                // The player gets the URL that the proxy cache from getSdkHelper returns for the
                // video, not the raw video URL.
                videoplayer.setUp(videoProxyCache.getProxyUrl(item.getVideoUrl()), item.getTitle(), 0, JZMediaIjk.class);
                View adGroup = helper.getView(R.id.item_bottom_banner_ad_group);
                ViewGroup adRoot = helper.getView(R.id.main_video_item_bottom_ad_root_rl);
                // Tags the poster with this item, so that the frame grab below can tell whether a
                // recycled holder has since been bound to another item.
                videoplayer.posterImageView.setTag(R.id.videoplayer, item);
                // 封面加载失败时取视频第10秒的画面作为封面
                Glide.with(hostContext)
                        .load(item.getCoverUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Runs on the io scheduler because MediaMetadataRetriever reads
                                // the video itself. Any exception it throws reaches the empty
                                // onError, which leaves the poster unchanged.
                                Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    Bitmap videoBitmap;
                                    try {
                                        media.setDataSource(item.getVideoUrl(), new HashMap<String, String>());
                                        // getFrameAtTime takes microseconds, so 10 * 1000 * 1000
                                        // is the 10-second mark, snapped to the nearest sync
                                        // frame.
                                        videoBitmap = media.getFrameAtTime(10 * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    } finally {
                                        // Releasing in finally frees the retriever even when
                                        // setDataSource or the frame grab throws.
                                        media.release();
                                    }
                                    emitter.onNext(videoBitmap);
                                    emitter.onComplete();
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Bitmap>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Bitmap bitmap) {
                                                // Compares by reference with the tag. If the holder
                                                // was rebound while the frame was loading, the
                                                // bitmap is dropped instead of landing on another
                                                // video's poster.
                                                if (videoplayer.posterImageView.getTag(R.id.videoplayer) == item) {
                                                    videoplayer.posterImageView.setImageBitmap(bitmap);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                // Returning true marks the failure as handled, so Glide skips the
                                // target's own failure handling and the poster waits for the frame
                                // from above.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into the
                                // poster as usual.
                                return false;
                            }
                        })
                        .into(videoplayer.posterImageView);

                // Scales the watch count to units of ten thousand with two decimals, rounding
                // down: 123456 becomes 12.3456 and then 12.34, shown with the suffix.
                String perWan = BigDecimal.valueOf(item.getWatchCount() / 10000.0).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
                helper.setText(R.id.tv_look_num, perWan + "万");
                ImageView ivPraise = helper.getView(R.id.iv_praise);
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, item.getVideoTime());
                helper.setText(R.id.tv_video_praise, String.valueOf(item.getLoveCount()));
                helper.setText(R.id.tv_video_comment, String.valueOf(item.getCommentCount()));
                // Re-enabled on every bind because the click below disables it; without this, a
                // recycled holder could keep a disabled button.
                ivPraise.setEnabled(true);
                // Each bind allows one like: the count on the bean goes up by one and the button
                // stays locked until the row is bound again.
                ivPraise.setOnClickListener(v -> {
                    item.setLoveCount(item.getLoveCount() + 1);
                    helper.setText(R.id.tv_video_praise, String.valueOf(item.getLoveCount()));
                    ivPraise.setEnabled(false);
                });
                //视频播放状态的回调监听
                videoplayer.setOnVideoListener(new VideoHomePlayer.OnVideoListener2() {
                    @Override
                    public void onReset() {
                        // On reset, this row's bottom banner is hidden and emptied before the
                        // outer listener is told of the release.
                        adGroup.setVisibility(View.GONE);
                        adRoot.removeAllViews();
                        if (VideoAdapter.this.videoListener != null) {
                            VideoAdapter.this.videoListener.videoRelease();
                        }
                    }

                    @Override
                    public void onScreenNormal() {
                        // A bottom banner loads only on rows where layout position plus one is a
                        // multiple of three, that is positions 2, 5, 8 and so on.
                        // ChannelUtils.hasWtPrefix picks the banner source.
                        if((helper.getLayoutPosition() + 1) % 3 == 0) {
                            if(ChannelUtils.hasWtPrefix()) {
                                reloadReaperBanner(helper, adRoot, adGroup);
                            } else {
                                loadBannerAd(helper, adRoot, adGroup);
                            }
                        }
                    }

                    @Override
                    public void onVideoStart2(VideoDataBean dataBean) {
                        // The recommend feed refetches its queue at every video start, while other
                        // categories fetch only when the queue is empty. Both paths call
                        // loadVideoList with the item's own category.
                        if (catId == -1) {
                            //推荐页，需要实时获取数据源
                            loadVideoList(item.getCatId());
                        } else {
                            if (videoList == null || videoList.size() == 0) {
                               loadVideoList(item.getCatId());
                            }
                        }
                        if (VideoAdapter.this.videoListener != null) {
                            VideoAdapter.this.videoListener.videoStart();
                        }
                    }

                    @Override
                    public void videoPause() {
                        if (VideoAdapter.this.videoListener != null) {
                            VideoAdapter.this.videoListener.videoPause();
                        }
                    }

                    @Override
                    public void videoPlaying() {
                        if (VideoAdapter.this.videoListener != null) {
                            VideoAdapter.this.videoListener.videoPlaying();
                        }
                    }

                    @Override
                    public void videoError() {
                        if (VideoAdapter.this.videoListener != null) {
                            VideoAdapter.this.videoListener.videoError();
                        }
                    }
                });
                // The auto-play flag is one-shot: clearing it before starting keeps a later rebind
                // of the same item from starting playback again.
                if(item.isAutoPlay()) {
                    item.setAutoPlay(false);
                    videoplayer.startVideo();
                }
                break;
        }

        // Runs for every item type after the switch; the more button opens the report dialog
        // anchored on itself.
        View viewFix = helper.getView(R.id.iv_more);
        viewFix.setVisibility(View.VISIBLE);
        viewFix.setOnClickListener(v -> showReportDialog(item, helper, viewFix, v));
    }

    /**
     * Fetches one page for the category. A non-empty page replaces videoList entirely, while an
     * empty page or an error only logs and keeps the current queue.
     */
    public void loadVideoList(int catId) {
        String params = ParamHelper.getParams();
        VideoApi.INSTANCE.getVideoList(String.valueOf(catId), params, new BaseObserver<BaseResponse<List<VideoDataBean>>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                Log.e("video", "get list data error", responseThrowable);
            }

            @Override
            public void onNext(@NonNull BaseResponse<List<VideoDataBean>> listBaseResponse) {

                if (CollectionUtils.isNotEmpty(listBaseResponse.getData())) {
                    videoList = listBaseResponse.getData();
                }
            }
        });


    }

    /**
     * Pops the head of the queue, or returns null when it is empty, then requests a refill once
     * two or fewer remain. The refill is asynchronous, so the returned item comes from the list as
     * it stood. For example, with three queued, the first is returned, two remain and a request
     * starts, and its result will replace those two.
     */
    public VideoDataBean takeNextVideo() {
        VideoDataBean next = null;
        if (videoList.size() > 0) {
            next = videoList.get(0);
            videoList.remove(0);
        }
        if (videoList.size() <= 2) {
            if (catId == -1) {
                loadRecommendList();
            } else {
                loadVideoList(catId);
            }

        }
        return next;
    }

    /**
     * Same contract as loadVideoList, but for the recommend feed. The response data is logged, and
     * only a non-empty list replaces videoList.
     */
    public final void loadRecommendList() {
        String params = ParamHelper.getParams();
        VideoApi.INSTANCE.getRecommendList(params, new BaseObserver<BaseResponse<List<VideoDataBean>>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                Log.e("video", "get recommend list error", responseThrowable);
            }

            @Override
            public void onNext(@NonNull BaseResponse<List<VideoDataBean>> listBaseResponse) {
                Log.e("video", String.valueOf(listBaseResponse.getData()));
                if (CollectionUtils.isNotEmpty(listBaseResponse.getData())) {
                    videoList = listBaseResponse.getData();
                }
            }
        });
    }
    
    /**
     * Loads one bottom banner for a video row, but only when AppApplication reports
     * isMineTabAvailable. The requested size keeps a 640:100 ratio at the screen width in dp minus
     * 16; on a 360 dp screen that is 344 by 53.75. The ad goes into usedExpressAds so
     * destroyAllAds can release it, and it appears only after its render succeeds.
     */
    public void loadBannerAd(BaseViewHolder holder, ViewGroup adRoot, View adGroup) {
        if(!AppApplication.getInstance().isMineTabAvailable()) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("CSJ_BANNER_CODE_ID")
                //期望模板广告view的size
                .setExpressViewAcceptedSize(DimenUtils.getScreenWidthDp() - 16.0F, (DimenUtils.getScreenWidthDp() - 16.0F) * 100.0F / 640.0F)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk
                .getAdManager()
                .createAdNative(hostContext);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("ad", msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; the slot asks for one.
                TTNativeExpressAd ad = ads.get(0);
                usedExpressAds.add(ad);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Replaces whatever banner the row held before, then shows the group that
                        // contains it.
                        adRoot.removeAllViews();
                        adRoot.addView(view);
                        adGroup.setVisibility(View.VISIBLE);
                        // Slides the banner in from an offset of ScreenUtils.getAppScreenWidth() back to 0 over one second,
                        // slowing down as it arrives.
                        TranslateAnimation translateAnimation = new TranslateAnimation(ScreenUtils.getAppScreenWidth(), 0, 0, 0);
                        translateAnimation.setDuration(1000);
                        translateAnimation.setInterpolator(new DecelerateInterpolator());
                        adRoot.startAnimation(translateAnimation);
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Takes a prefetched express ad when the cache has one, otherwise fetches one directly. When
     * the cache holds exactly one ad, a new batch of two is requested before that ad is taken. The
     * taken ad moves to usedExpressAds and is stored on the bean, so convert re-renders it on
     * rebind.
     */
    public final void loadExpressAdForHolder(BaseViewHolder holder, VideoDataBean dataBean) {
        if(expressAdCache.size() == 0) {
            fetchExpressAd(holder, dataBean);
        } else {
            if(expressAdCache.size() <= 1) {
                loadNativeExpressAds();
            }
            ViewGroup ll = holder.getView(R.id.layout_ad);
            ll.setVisibility(View.VISIBLE);
            ll.removeAllViews();
            holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, false);
            // Taking from the head hands out cached ads in the order they arrived.
            final TTNativeExpressAd expressAd = expressAdCache.remove(0);
            usedExpressAds.add(expressAd);
            renderExpressAdView(expressAd.getExpressAdView(), holder);
            dataBean.setAdBean(expressAd);
        }
    }

    /**
     * Requests a single express ad for this row. The row is switched to the express area before
     * the request, but the ad is rendered into it and stored on the bean only after its render
     * succeeds; a failed render is only logged. An error or an empty result falls back to
     * loadGdtNativeAd while the retry budget lasts.
     */
    public final void fetchExpressAd(BaseViewHolder holder, VideoDataBean dataBean) {
        ViewGroup ll = holder.getView(R.id.layout_ad);
        ll.setVisibility(View.VISIBLE);
        ll.removeAllViews();
        holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, false);
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("CSJ_FEED_CODE_ID")
                //期望模板广告view的size
                .setExpressViewAcceptedSize(ScreenUtils.getAppScreenWidth(), 0.0F)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk
                .getAdManager()
                .createAdNative(hostContext);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("NativeUnifiedAD", "广告onError" + s);
                // Post-increment compares the old value, so values 0, 1 and 2 allow a fallback,
                // and the fourth failure across the whole adapter does not.
                if(retryCount++ < 3) {
                    loadGdtNativeAd(holder, dataBean);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                if (adList != null && adList.size() > 0) {
                    final TTNativeExpressAd ad = adList.get(0);
                    usedExpressAds.add(ad);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e("NativeUnifiedAD", "广告列表2render failed, " + msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            renderExpressAdView(view, holder);
                            dataBean.setAdBean(ad);
                        }
                    });
                    ad.render();
                } else {
                    Log.e("NativeUnifiedAD", "广告onError");
                    if (retryCount++ < 3) {
                        loadGdtNativeAd(holder, dataBean);
                    }
                }
            }
        });
    }

    // 拉取一条
    public final void loadGdtNativeAd(BaseViewHolder holder, VideoDataBean dataBean) {
        // Before requesting one NativeUnifiedAD ad for this row, the express area is made
        // invisible and cleared, and the unified ad area is shown. A loaded ad is kept in
        // usedNativeAds, stored on the bean and rendered. An error or an empty list falls back to
        // loadExpressAdForHolder while retryCount allows it.
        ViewGroup ll = holder.getView(R.id.layout_ad);
        ll.setVisibility(View.INVISIBLE);
        ll.removeAllViews();
        holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, true);
        // Overwrites the count that convert set: Math.random() * 100 * 1000 truncates to 0..99999
        // before formatting.
        String lookNum = NumberFormatter.toWanString((int) (Math.random() * 100 * 1000)) + "万";
        holder.setText(R.id.tv_look_num, lookNum);
        NativeUnifiedAD adManager = new NativeUnifiedAD(hostContext, "GDT_NATIVE_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("NativeUnifiedAD", "广告加载失败 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                if (retryCount++ < 3) {
                    loadExpressAdForHolder(holder, dataBean);
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (adList == null || adList.size() == 0) {
                    Log.d("NativeUnifiedAD", "获取Feed广告返回空");
                    if (retryCount++ < 3) {
                        loadExpressAdForHolder(holder, dataBean);
                    }
                    return;
                }
                final NativeUnifiedADData ad = adList.get(0);
                usedNativeAds.add(ad);
                dataBean.setAdBean(ad);
                renderGdtNativeAd(ad, holder);
            }
        });
        adManager.setVideoPlayPolicy(1);
        adManager.setVideoADContainerRender(1);
        // Asks for a single ad; only the first entry of the returned list is used.
        adManager.loadData(1);
    }

    public final void loadAdForHolder(BaseViewHolder holder, VideoDataBean dataBean) {
        // nextFeedAdType picks which SDK fills each new ad row. Types that are neither the express
        // kind nor the Reaper kind go to loadGdtNativeAd.
        int adType = AdConfigHolder.nextFeedAdType();
        if(AdConfigHolder.isCsjAdType(adType)) {
            fetchExpressAd(holder, dataBean);
        } else if(AdConfigHolder.isReaperAdType(adType)) {
            loadReaperNativeAd(holder, dataBean);
        } else {
            loadGdtNativeAd(holder, dataBean);
        }
    }

    public final void loadReaperNativeAd(BaseViewHolder holder, VideoDataBean videoBean) {
        // Loads a native ad from ReaperAdSDK and renders it with native_ad_layout, binding the
        // title and poster views. An empty result only counts against retryCount, and onFailed
        // only logs, so neither tries another source; a failed render falls back to
        // loadGdtNativeAd. The ad is not stored on the bean, so binding this row again makes a new
        // request.
        ReaperAdSDK.getLoadManager().reportPV("");
        ReaperAdSpace rsp = new ReaperAdSpace("");
        ReaperAdSDK.getLoadManager().loadNativeAd(rsp, new NativeAdListener() {
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> ads) {
                Log.d(TAG, "onAdLoadedNative, size: " + CollectionUtils.size(ads));
                if(CollectionUtils.isEmpty(ads)) {
                    retryCount++;
                    return;
                }
                NativeAdCallBack callBack = ads.get(0);
                NativeViewBinder binder = new NativeViewBinder()
                        .setLayoutId(R.layout.native_ad_layout)
                        .setTitleTextView(R.id.tv_ad_title)
                        .setMainImageView(R.id.img_poster);
                callBack.renderAdView(hostContext, binder, new NativeAdRenderListener() {
                    @Override
                    public void onRenderFail(NativeAdCallBack callBack, String errMsg) {
                        Log.d(TAG, "onRenderFail: " + errMsg);
                        if(retryCount++ < 3) {
                            loadGdtNativeAd(holder, videoBean);
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeAdCallBack callBack) {
                        Log.d(TAG, "onRenderSuccess");
                        // On success, the row switches to the unified ad area, and the rendered
                        // view fills native_ad_container in place of whatever was there.
                        ViewGroup layoutAd = holder.getView(R.id.layout_ad);
                        layoutAd.setVisibility(View.INVISIBLE);
                        layoutAd.removeAllViews();
                        holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, true);
                        NativeAdContainer container = holder.getView(R.id.native_ad_container);
                        container.removeAllViews();
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        container.addView(callBack.getAdView(), lp);
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                Log.d(TAG, "onFailed");
            }

            @Override
            public void onNativeAdClick(NativeAdCallBack adCallBack) {
                Log.d(TAG, "onNativeAdClick");
            }

            @Override
            public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
                Log.d(TAG, "onNativeAdDismiss");
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack adCallBack) {
                Log.d(TAG, "onNativeAdShow");
            }
        });
    }

    public final void reloadReaperBanner(BaseViewHolder holder, ViewGroup adRoot, View adGroup) {
        // Loads a bottom banner from ReaperAdSDK and does nothing until the SDK is initialised.
        // Every loaded callback is kept in bannerAdCache for destroyAllAds, but only the first is
        // rendered, and its view reaches adRoot through onRenderSuccess.
        if(!ReaperAdSDK.isInited()) {
            return;
        }
        ReaperAdSDK.getLoadManager().reportPV("");
        ReaperBannerPositionAdSpace rsp = new ReaperBannerPositionAdSpace("",
                ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W640xH100);
        rsp.setWidth(DimenUtils.getScreenWidthDp());
        rsp.showDislikeView(false);
        ReaperAdSDK.getLoadManager().loadBannerPositionAd(rsp, new BannerPositionAdListener() {
            @Override
            public void onAdClicked(BannerPositionAdCallBack back) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(BannerPositionAdCallBack back) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list) {
                Log.d(TAG, "onBannerPositionAdLoaded, size: " + CollectionUtils.size(list));
                if(CollectionUtils.isNotEmpty(list)) {
                    bannerAdCache.addAll(list);
                    list.get(0).render();
                }
            }

            @Override
            public void onDislike(BannerPositionAdCallBack back, String s) {
                Log.d(TAG, "onDislike");
                // Dislike clears the banner from the row but leaves the group visible.
                adRoot.removeAllViews();
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(TAG, "onFailed: " + s + ", " + s1);
            }

            @Override
            public void onRenderFail(BannerPositionAdCallBack back, String s, int i) {
                Log.d(TAG, "onRenderFail: " + s +", " + i);
                // A failed render destroys the callback at once, and nothing is shown.
                back.destroy();
            }

            @Override
            public void onRenderSuccess(BannerPositionAdCallBack back) {
                Log.d(TAG, "onRenderSuccess");
                // This cast requires hostContext to be an Activity.
                back.setDislikeContext((Activity) hostContext);
                // Keeps one banner at a time by removing the earlier one before the new view is
                // added.
                if(adRoot.getChildCount() > 0) {
                    adRoot.removeAllViews();
                }
                View bannerView = back.getExpressAdView();
                if(null != bannerView) {
                    adRoot.addView(bannerView);
                    // The sizes are logged half a second later, after layout has had a chance to
                    // run, since an unmeasured view reports zero.
                    bannerView.postDelayed(() -> {
                        Log.d(TAG, String.format("reaper banner ad view: height %s - width %s, banner container: height %s - width %s",
                                bannerView.getHeight(), bannerView.getWidth(), adRoot.getHeight(), adRoot.getWidth()));
                    }, 500);
                }
                // The group is shown even when getExpressAdView returned null.
                adGroup.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void logAdImageUrl(NativeUnifiedADData data, BaseViewHolder holder) {
        // Logs the ad image URL, but only when hostContext is an Activity.
        if(hostContext instanceof Activity) {
            Log.e("xxxxx", "" + data.getImgUrl());
            ((Activity) hostContext).isDestroyed();
        }
    }

    public final void renderExpressAdView(View ad, BaseViewHolder holder) {
        // Puts an express ad view into layout_ad, sized to match its width and wrap its height,
        // and hides the unified ad area and the time, mask and title views. Any exception is
        // printed and swallowed, so the row may be left only partly switched.
        try {
            ViewGroup layout_ad = holder.getView(R.id.layout_ad);
            layout_ad.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, false);
            ViewGroup.LayoutParams layoutParams = layout_ad.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout_ad.setLayoutParams(layoutParams);
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.iv_ad_mask, false);
            holder.setVisible(R.id.tv_ad_title, false);
            // A View can have only one parent, so a view still attached elsewhere is detached
            // first, or addView would throw IllegalStateException. removeAllViews empties that
            // whole parent, not just this view.
            ViewGroup parent = (ViewGroup) ad.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            layout_ad.addView(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null makes the player
     * callbacks skip forwarding.
     */
    public void setVideoListener(OnVideoListener videoListeners) {
        videoListener = videoListeners;
    }

    public final void renderGdtNativeAd(NativeUnifiedADData data, BaseViewHolder holder) {
        // Renders a unified native ad into native_ad_container, returning early if the host is no
        // longer alive. The express area is made invisible and emptied, the title and poster are
        // filled, and only the poster and layout_to_detail are registered as clickable through
        // bindAdToView. Status changes reported by the ad refresh the action button text.
        if(!ActivityUtils.isActivityAlive(hostContext)) {
            return;
        }
        NativeAdContainer container = holder.getView(R.id.native_ad_container);
        container.removeAllViews();
        View adChild = View.inflate(hostContext, R.layout.gdt_ad_big_child, null);

        container.addView(adChild);
        holder.setVisible(R.id.tv_ad_title, true);
        holder.setText(R.id.tv_ad_title, data.getTitle());
        ViewGroup layout_ad = holder.getView(R.id.layout_ad);
        layout_ad.setVisibility(View.INVISIBLE);
        layout_ad.removeAllViews();
        holder.setVisible(R.id.item_video_home_gdt_native_unified_ad_root_fl, true);

        logAdImageUrl(data, holder);
        ImageView imgPoster = adChild.findViewById(R.id.img_poster);
        imgPoster.setVisibility(View.VISIBLE);
        Glide.with(hostContext)
                .load(data.getImgUrl()).into(imgPoster);
        final List<View> clickableViews = new ArrayList<>();
        final TextView tvAction = holder.getView(R.id.tv_action);
        clickableViews.add(imgPoster);
        clickableViews.add(holder.getView(R.id.layout_to_detail));
        updateAppButtonText(tvAction, data);
        data.bindAdToView(hostContext, container, null, clickableViews);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                Log.d("NativeUnifiedAD", "广告被点击");
            }

            @Override
            public void onADError(AdError error) {
                Log.e("NativeUnifiedAD", "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                Log.d("NativeUnifiedAD", "广告曝光");
            }

            @Override
            public void onADStatusChanged() {
                updateAppButtonText(tvAction, data);
            }
        });
    }

    public final void updateAppButtonText(TextView tvAction, NativeUnifiedADData ad) {

        // Ads that are not app ads always show the browse label. For app ads, getAppStatus picks
        // the label: status 4 shows getProgress as a percentage, so 45 gives 45%, and unlisted
        // codes fall back to the browse label.
        if (!ad.isAppAd()) {
            tvAction.setText("浏览");
        } else {
            // 按应用广告的下载/安装状态显示按钮文字
            switch (ad.getAppStatus()) {
                case 0:
                    tvAction.setText("立即下载");
                    break;
                case 1:
                    tvAction.setText("启动");
                    break;
                case 2:
                    tvAction.setText("更新");
                    break;
                case 4:
                    tvAction.setText(ad.getProgress() + "%");
                    break;
                case 8:
                    tvAction.setText("安装");
                    break;
                case 16:
                    tvAction.setText("下载失败，重新下载");
                    break;
                default:
                    tvAction.setText("浏览");
                    break;
            }
        }

    }



    public static void doNothing() {}
}
