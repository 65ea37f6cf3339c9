/*
 * Shows one channel's video feed in a pull-to-refresh RecyclerView, where categoryCode -1 selects
 * the recommendation feed and a positive pushCode first fetches one video to pin at the top.
 * Requests go through loadVideoList, loadRecommendList or loadVideoDetail. Their results pass
 * through onVideoListResult and are rendered on the UI thread by renderVideoList, which may
 * interleave marker items and either replaces or appends the adapter data. firstPage, itemCounter
 * and loadingMore are shared by all of these and are reset on each refresh. Player callbacks from
 * the adapter drive a one-second watch timer, and reportWatchDuration reports its count with a
 * per-day cap kept in MMKV.
 */
package com.dorrivik.guagua.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.customView.LazyLoadFragment;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.guagua.video.adapter.VideoAdapter;
import com.dorrivik.guagua.video.api.VideoApi;
import com.dorrivik.haha.R;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import app.main.core.request.RequestLoader;
import app.util2.DateUtils;
import app.util2.ExposureTracker;
import app.util2.ParamHelper;
import app.event.RxEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.BaseEvent;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

/**
 * description  单个频道的视频列表
 */
public class ChildFragment extends LazyLoadFragment {

    public View rootView;
    /**
     * True until the first batch after a refresh is rendered; it selects the first-page insertion
     * pattern in renderVideoList.
     */
    public boolean firstPage = true;
    public int categoryCode, pushCode;  //categoryCode=-1推荐流
    public ImageView floatButton;
    /**
     * Running count of real feed items rendered since the last refresh, used to place a marker
     * item after every eighth one; both list loaders reset it to 0 on refresh.
     */
    public AtomicInteger itemCounter = new AtomicInteger();
    public int lastVisiblePosition;
    public int firstVisiblePosition;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public List<VideoDataBean> videoList = new ArrayList<>();
    /**
     * Set when the scroll listener starts a load-more request, and cleared when a result is
     * rendered, comes back empty or fails, so the scroll listener has at most one request pending.
     */
    public boolean loadingMore;
    /**
     * Latest tick value from the watch timer, read and zeroed by reportWatchDuration.
     */
    public int watchSeconds = 0;
    public Disposable timerDisposable;
    public SmartRefreshLayout refreshLayout;
    public OnVideoListener videoListener;
    /**
     * Video fetched for pushCode; it is inserted at index 0 of every refreshed list until the
     * float button clears it.
     */
    public VideoDataBean topVideo;
    /**
     * Counts non-empty results since the last pull-to-refresh.
     */
    public int loadCount = 0;
    public RequestLoader pageTracker;


    /**
     * When isMineTabAvailable is true, interleaves VideoDataBean(true) markers using itemCounter.
     * For a ten-item first page: item0 is added without counting, then a marker and item1 (counter
     * 1); items 2 to 8 raise the counter to 8, so a marker follows item8; then item9 (counter 9).
     * On the next page the counter continues, so the next marker follows that page's seventh item,
     * where the counter reaches 16.
     */
    private void renderVideoList(List<VideoDataBean> dataList, boolean isRefresh) {
        List<VideoDataBean> realDataList = new ArrayList<>(10);

        if (AppApplication.getInstance().isMineTabAvailable()) {
            if (firstPage) {
                for (int i = 0; i < dataList.size(); i++) {
                    //第2条前插入一条 VideoDataBean(true)，之后每累计8条再插入一条
                    if (i == 1) {
                        realDataList.add(new VideoDataBean(true));
                        realDataList.add(dataList.get(i));
                        itemCounter.incrementAndGet();
                        continue;
                    } else if (i > 1) {
                        realDataList.add(dataList.get(i));
                        if (itemCounter.incrementAndGet() % 8 == 0) {
                            realDataList.add(new VideoDataBean(true));
                        }
                        continue;
                    }
                    realDataList.add(dataList.get(i));
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    realDataList.add(dataList.get(i));
                    if (itemCounter.incrementAndGet() % 8 == 0) {
                        realDataList.add(new VideoDataBean(true));
                    }
                }
            }
        } else {
            realDataList.addAll(dataList);
        }

        // Cleared here so later pages use the plain every-eighth rule and the scroll listener can
        // request again.
        firstPage = false;
        loadingMore = false;


        // topVideo is added after marker insertion, so it never counts toward itemCounter. A
        // refresh replaces all data and turns load-more back on; otherwise the pending load-more
        // is completed before the new rows are appended.
        if (isRefresh) {
            if (topVideo != null) {
                realDataList.add(0, topVideo);
            }
            adapter.replaceData(realDataList);
            adapter.getLoadMoreModule().setEnableLoadMore(true);

        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.addData(realDataList);
        }


        // Both calls end whichever indicator is showing, including the delayed timeout set by the
        // loaders.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Clears the pinned video first, so the refresh triggered here loads the feed without it.
     */
    private void onFloatButtonClick(View view) {
        topVideo = null;
        refreshLayout.autoRefresh();
    }

    private void onWatchTick(Long second) throws Exception {
        watchSeconds = second.intValue();
    }

    /**
     * On refresh, resets the marker state and calls finishRefresh with a 10000 ms delay and
     * success false, which ends the spinner as failed if no result renders sooner. The response
     * data goes to onVideoListResult; on error only loadingMore is cleared and the shown list
     * stays as it was.
     */
    public final void loadVideoList(int categoryId, boolean isRefresh) {

        if (isRefresh) {
            firstPage = true;
            itemCounter.set(0);
            refreshLayout.finishRefresh(10000, false);
        }

        String token = ParamHelper.getParams();
        VideoApi.INSTANCE.getVideoList(String.valueOf(categoryId), token, new BaseObserver<BaseResponse<List<VideoDataBean>>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                loadingMore = false;
                Log.e("video", "get list data error", responseThrowable);
            }

            @Override
            public void onNext(@NonNull BaseResponse<List<VideoDataBean>> response) {
                onVideoListResult(isRefresh, response.getData());
            }
        });
    }


    /**
     * Same flow as loadVideoList, against the recommendation endpoint with no category id.
     */
    public final void loadRecommendList(boolean isRefresh) {
        if (isRefresh) {
            firstPage = true;
            itemCounter.set(0);
            refreshLayout.finishRefresh(10000, false);
        }

        String token = ParamHelper.getParams();
        VideoApi.INSTANCE.getRecommendList(token, new BaseObserver<BaseResponse<List<VideoDataBean>>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                loadingMore = false;
                Log.e("video", "get recommend list error", responseThrowable);
            }

            @Override
            public void onNext(@NonNull BaseResponse<List<VideoDataBean>> response) {
                onVideoListResult(isRefresh, response.getData());
            }
        });
    }

    /**
     * Loads the pushed video; when it exists it becomes topVideo and a refreshed recommendation
     * list is loaded beneath it. A null body or an error loads nothing further.
     */
    public final void loadVideoDetail(int id) {
        VideoApi.INSTANCE.getVideoDetail(id, new BaseObserver<BaseResponse<VideoDataBean>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                Log.e("video", "get video detail error", responseThrowable);
            }

            @Override
            public void onNext(@NonNull BaseResponse<VideoDataBean> response) {
                VideoDataBean videoDataBean = response.getData();
                if (videoDataBean != null) {
                    topVideo = videoDataBean;
                    loadRecommendList(true);
                }
            }
        });
    }

    /**
     * A null or empty list only clears loadingMore, leaving any refresh spinner to its 10-second
     * timeout, and a result for a dead activity is dropped. Rendering goes through runOnUiThread
     * because it touches the adapter and the refresh layout.
     */
    public final void onVideoListResult(boolean isRefresh, List<VideoDataBean> dataList) {
        if (!CollectionUtils.isNotEmpty(dataList)) {
            loadingMore = false;
            return;
        }
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }

        loadCount++;

        getActivity().runOnUiThread(() -> renderVideoList(dataList, isRefresh));
    }

    /**
     * Reads code (-1 for recommendations) and push_code from the arguments. Bundle.getInt returns
     * 0 for an absent key, and loadData then skips the detail request. The adapter and refresh
     * layout are set up only after the views are found, since both setup methods use them.
     */
    public void initViews() {
        Bundle mArguments = getArguments();
        categoryCode = mArguments.getInt("code");//判断-1是显示推荐
        boolean isHome = mArguments.getBoolean("isHome");
        pushCode = mArguments.getInt("push_code");


        floatButton = rootView.findViewById(R.id.float_btn_main);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = rootView.findViewById(R.id.smart_layout);
        refreshLayout.setEnableAutoLoadMore(true);
        pageTracker = new RequestLoader();
        setupRecyclerView();
        initRefreshLayout();
    }

    /**
     * Reloads this tab from the top; autoRefresh goes through onRefresh and loadData.
     */
    public void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    //请求的数据的类别code传给adapter
    public final void setupRecyclerView() {
        adapter = new VideoAdapter(getContext(), categoryCode, videoList, recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Load-more trigger: once scrolling stops and fewer than four rows lie beyond the
                // last visible one, the next page is requested. For example, 20 rows with position
                // 17 last visible gives 3, which loads. loadingMore blocks a second request until
                // the first settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    if (totalItemCount - lastVisiblePosition < 4 && !loadingMore) {
                        loadingMore = true;
                        if (categoryCode == -1) {
                            loadRecommendList(false);
                        } else {
                            loadVideoList(categoryCode, false);
                        }
                    }
                }
            }
        });


        ExposureTracker exposureTracker = new ExposureTracker();
        exposureTracker.bindScrollListener(recyclerView, adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@androidx.annotation.NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@androidx.annotation.NonNull View view) {
                // When a row holding a player scrolls off, the global player is released if it is
                // playing one of that row's URLs and its screen value is not 1. Any exception from
                // this check is printed and ignored.
                Jzvd video = view.findViewById(R.id.videoplayer);
                if (video != null) {
                    try {
                        if (Jzvd.CURRENT_JZVD != null) {
                            JZDataSource currentSource = Jzvd.CURRENT_JZVD.jzDataSource;
                            if (currentSource != null && currentSource.getCurrentUrl() != null
                                    && video.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                                    Jzvd.releaseAllVideos();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        floatButton.setOnClickListener(this::onFloatButtonClick);

        // Forwards player events to the parent listener and drives the watch timer: error, pause
        // and release report the watched time, while start and playing restart the timer only when
        // a parent listener is set.
        adapter.setVideoListener(new OnVideoListener() {
            @Override
            public void videoComplete() {

            }

            @Override
            public void videoError() {
                if (videoListener != null) {
                    videoListener.videoError();
                }
                reportWatchDuration();
            }

            @Override
            public void videoPause() {
                if (videoListener != null) {
                    videoListener.videoPause();
                }
                reportWatchDuration();
            }

            @Override
            public void videoPlaying() {
                if (videoListener != null) {
                    videoListener.videoPlaying();
                    startWatchTimer();
                }
            }

            @Override
            public void videoRelease() {
                if (videoListener != null) {
                    videoListener.videoRelease();
                }
                // Disposing here stops the ticks; reportWatchDuration disposes again, which has no
                // further effect.
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                reportWatchDuration();
            }

            @Override
            public void videoStart() {
                if (videoListener != null) {
                    videoListener.videoStart();
                    startWatchTimer();
                }
            }
        });
    }

    /**
     * Pull-to-refresh resets loadCount and reloads through loadData. The layout's own load-more
     * calls the loaders directly, without checking loadingMore.
     */
    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                if (categoryCode == -1) {
                    loadRecommendList(false);
                } else {
                    loadVideoList(categoryCode, false);
                }
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                loadCount = 0;
                loadData();
            }
        });
    }

    public void setVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Replaces any running timer, so watchSeconds restarts from 0. interval emits 0 after the
     * first second, so watchSeconds is one less than the elapsed seconds; ticks are delivered on
     * the main thread.
     */
    public final void startWatchTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    onWatchTick(second);
                });
    }

    /**
     * Stops the timer, then reports only sessions of at least 7 ticks, at most five times per day
     * under a key that includes today's date. The daily count is stored before the request is
     * sent, so a failed request still uses up a slot. Short sessions return without zeroing
     * watchSeconds.
     */
    @SuppressLint("CheckResult")
    public final void reportWatchDuration() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (watchSeconds < 7) {
            return;
        }

        String key = "update_short_video_count" + "-" + DateUtils.getTodayString();
        int count = MMKV.defaultMMKV().getInt(key, 0);
        if (count >= 5) {
            return;
        }
        MMKV.defaultMMKV().encode(key, ++count);

        // The value is copied and zeroed before the request, so a new session starts from 0 while
        // the call is in flight.
        int reportedSeconds = watchSeconds;
        watchSeconds = 0;
        HomeApi.getInstance().updateWatching(String.valueOf(reportedSeconds), "1", new BaseObserver<BaseResponse<Object>>(pageTracker) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                watchSeconds = 0;
            }

            @Override
            public void onNext(BaseResponse<Object> stringBaseResponse) {
                // On success, a REFRESH_VIDEO_COUNT event is posted for other subscribers.
                EventBus.getDefault().post(new RxEvent(RxEvent.REFRESH_VIDEO_COUNT, null));
                watchSeconds = 0;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();
    }

    /**
     * Pausing when the page stops being visible keeps a background tab from playing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * Refresh entry point: the recommendation tab loads the pushed video first when pushCode is
     * positive and the recommendation list otherwise; other tabs load their own category.
     */
    @Override
    public void loadData() {
        if (categoryCode == -1) {
            if (pushCode > 0) {
                loadVideoDetail(pushCode);
            } else {
                loadRecommendList(true);
            }
        } else {
            loadVideoList(categoryCode, true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
    }
}
