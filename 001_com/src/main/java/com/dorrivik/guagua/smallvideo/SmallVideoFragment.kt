/*
 * Drives a vertically paged feed of short videos with ad pages mixed in, plus likes, a watch-time
 * report and a timed coin reward. loadVideoList fetches videos in batches and puts an ad
 * placeholder after every 20th video. loadDrawAd later fills that placeholder by its adapter
 * index. onPageSelected either attaches an ad view or plays the video, then fetches more items and
 * polls coins. Each played video gets a listener that runs a one-second watch timer; pause, error
 * or release stops it and may report the seconds watched. Playback follows the fragment's pause,
 * resume and hidden state through TikTokJzvd.
 */
package com.dorrivik.guagua.smallvideo

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.fighter.loader.ReaperAdSDK
import com.fighter.loader.adspace.ReaperExpressAdSpace
import com.fighter.loader.listener.DrawFeedExpressAdCallBack
import com.fighter.loader.listener.DrawFeedExpressAdListener
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils
import com.selbevia.midunovel.base.util.FoxBaseGsonUtil
import com.selbevia.midunovel.view.FoxCustomerTm
import com.selbevia.midunovel.view.FoxNsTmListener
import com.selbevia.midunovel.view.video.bean.FoxResponseBean
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionType
import cn.jzvd.Jzvd
import com.dorrivik.guagua.customView.jzvd.OnVideoListener
import com.dorrivik.guagua.customView.jzvd.tiktok.JzvdStdTikTok
import com.dorrivik.guagua.customView.jzvd.tiktok.TikTokJzvd
import com.dorrivik.guagua.database.AppDatabase
import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean
import com.dorrivik.guagua.home.api.HomeApi
import com.dorrivik.guagua.mine.api.MineApi
import com.dorrivik.guagua.mine.api.bean.FixedTimeCoinBean
import com.dorrivik.guagua.smallvideo.adapter.SmallVideoDetailAdapter
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean
import com.dorrivik.guagua.video.api.VideoApi
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.tencent.mmkv.MMKV
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SPUtils
import app.model.PriceCount
import app.util.DisplayUtils
import app.system.util.PermissionUtil
import app.video.entity.VideoId
import app.ad.interstitial.RewardAdPresenter
import app.main.core.request.RequestLoader
import app.util2.AppUtil
import app.util2.DateUtils
import app.util2.ParamHelper
import app.util2.LoadingDialogUtils
import app.util2.NumberFormatter
import app.apk.channel.UmengHelper
import app.model2.BaseResponse
import app.observer.BaseObserver
import org.greenrobot.eventbus.EventBus
import app.event.RxEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_small_video_detail.*

class SmallVideoFragment : Fragment() {
    companion object {
        private val LOG_TAG: String = SmallVideoFragment::class.java.simpleName
    }

    // Outer listener that gets the playback events forwarded from each page's player, and also
    // videoPlaying when an ad page is selected.
    var videoListener: OnVideoListener? = null
    // Wall-clock time in milliseconds when the next timed coin becomes collectable; null means no
    // wait is known, so fetchFixedTimeCoins may query right away.
    private var nextAvailableTime: Long? = null
    // Id of the first coin entry from the last poll, sent with collectFixedTimeCoin.
    private var fixedTimeCoinId: Long? = null
    // Page index from the last onPageSelected; the iv_praise handler uses it to pick the bean.
    private var currentPosition = 0
    private var requestLoader: RequestLoader? = null
    // Set true by a forwarded videoComplete and false by videoStart and videoPlaying; with
    // currentVideoUrl it keeps a replay of the just-completed video from restarting the watch
    // timer.
    var isVideoPlaying = false
    // Running count of videos received across all batches; an ad placeholder follows every
    // multiple of 20, so the cadence carries over batch boundaries. Example: with batches of 15,
    // the first ad follows the 5th item of batch two.
    private var videoItemCount = 0

    /** 下一个广告需要插入的位置. */
    private var nextAdPosition: Int = 0

    /** 已经加载的页码数量. */
    var loadedPageCount = 0

    /** 福狐广告的管理. */
    private var foxAdManager: FoxCustomerTm? = null

    /** 福狐广告的数据. */
    private var adData: FoxResponseBean.DataBean? = null

    // One-shot flag: setting it false skips the next resume in onResume, which then sets it back
    // to true.
    var shouldResumePlay = true

    /** 保存所有已加载的广告回调，便于在销毁的时候释放资源. */
    private val adCallbacks: MutableList<DrawFeedExpressAdCallBack> = ArrayList()

    // Built-in load-more is off because onPageSelected requests the next batch when fewer than
    // five items remain ahead.
    private val adapter = SmallVideoDetailAdapter().also {
        it.loadMoreModule.isEnableLoadMore = false
    }
    // Gate for fetchFixedTimeCoins. It is false from the moment a coin is reported collectable
    // until a collection succeeds, so page changes stop polling in that span.
    private var coinCollectEnabled: Boolean = true

    // Url of the last video whose completion was forwarded; videoPlaying compares against it.
    var currentVideoUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_small_video_detail, container, false)
    }

    // Ticks counted by the current watch timer; reportWatchCount sends it and the server callbacks
    // reset it to 0.
    var watchedCount = 0
    // Countdown that hides the first-visit swipe guide; it disposes itself when it fires.
    private var countdownDisposable: Disposable? = null
    // The watch timer, apart from the guide's countdown, so each stops only itself.
    private var watchTimerDisposable: Disposable? = null

    // Releases every Jzvd video and destroys the FoxCustomerTm manager. It also destroys each
    // loaded draw-ad callback not yet destroyed, including callbacks that were never rendered.
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        destroyFoxAd()
        for (callback in adCallbacks) {
            if (!callback.isDestroyed) {
                callback.destroy()
            }
        }
    }

    // Show and hide transactions do not call onPause or onResume, so playback is paused and
    // resumed here when the fragment's visibility changes.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(LOG_TAG, "onHiddenChanged: $hidden")
        if (!hidden) {
            TikTokJzvd.goOnPlayOnResume()
        } else {
            TikTokJzvd.goOnPlayOnPause()
        }
    }

    override fun onPause() {
        super.onPause()
        TikTokJzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        // Resume only when the fragment is visible and nothing asked to skip this resume.
        if (!isHidden && shouldResumePlay) {
            TikTokJzvd.goOnPlayOnResume()
        }
        shouldResumePlay = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // 关闭下拉刷新
        refresh_layout.setEnableRefresh(false)

        // 放到viewpager2上竖向滑动展示
        view_pager.offscreenPageLimit = 3
        // Pages within three positions of the current one stay attached, so neighbouring pages can
        // be found by tag.
        view_pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for each page the pager settles on: it pauses for ads or plays the video, then
            // tops up the list and polls coins.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                val videoBean = adapter.data[position]
                if (videoBean.isAd) {// 处理广告视频
                    TikTokJzvd.goOnPlayOnPause()

                    // 隐藏用户视频信息
                    iv_user_head.visibility = View.GONE
                    tv_user_name.visibility = View.GONE
                    tv_detail_title.visibility = View.GONE
                    tv_praise.visibility = View.GONE
                    iv_praise.visibility = View.GONE

                    // A placeholder whose ad has not rendered yet has a null adBean. Returning
                    // here also skips the load-more check and coin poll below for this selection.
                    if (videoBean.adBean == null) {
                        return
                    }

                    // Page root tagged with the position as a string; when that page is not
                    // attached it is null and the ad view is not added.
                    val targetRoot = view_pager.findViewWithTag<ViewGroup>(position.toString())
                    if (videoBean.adBean is TTNativeExpressAd) {
                        val ttAdView = videoBean.adBean as TTNativeExpressAd

                        Log.e(LOG_TAG, "ad view: ${ttAdView.expressAdView}, ad parent: ${ttAdView.expressAdView.parent}")

                        // A view can have only one parent, so an ad view still inside an earlier
                        // container is detached first; removeAllViews clears that whole container.
                        if (ttAdView.expressAdView.parent == null) {
                            targetRoot?.removeAllViews()
                            targetRoot?.addView(ttAdView.expressAdView)
                        } else {
                            // 广告控件已有父View时，先从原父View中移除
                            val parentView: ViewGroup = ttAdView.expressAdView.parent as ViewGroup
                            parentView.removeAllViews()
                            targetRoot?.removeAllViews()
                            targetRoot?.addView(ttAdView.expressAdView)
                        }

                    } else if (videoBean.adBean is DrawFeedExpressAdCallBack) {
                        // Same attach rule as above, for ads from ReaperAdSDK's draw feed.
                        val drawAdCallback: DrawFeedExpressAdCallBack =
                            videoBean.adBean as DrawFeedExpressAdCallBack

                        // 为广告容器添加广告
                        if (drawAdCallback.expressAdView.parent == null) {
                            targetRoot?.removeAllViews()
                            targetRoot?.addView(drawAdCallback.expressAdView)
                        } else {
                            val parentView: ViewGroup = drawAdCallback.expressAdView.parent as ViewGroup
                            parentView.removeAllViews()
                            targetRoot?.removeAllViews()
                            targetRoot?.addView(drawAdCallback.expressAdView)
                        }
                    }

                    // Tells the outer listener that playback is going on even though the page
                    // shows an ad.
                    videoListener?.videoPlaying()

                } else {// 播放小视频

                    if (videoBean.loveCount==0){
                        // A zero count gets a random value in 800..11999. It is stored on the
                        // bean, so revisiting the page shows the same number.
                        videoBean.loveCount= ThreadLocalRandom.current().nextInt(800, 12000)
                    }

                    // 展示用户视频信息
                    iv_user_head.visibility = View.GONE
                    tv_user_name.visibility = View.VISIBLE
                    tv_detail_title.visibility = View.VISIBLE
                    tv_praise.visibility = View.VISIBLE
                    iv_praise.visibility = View.VISIBLE

                    val id: String = "like:"+videoBean.videoId
                    // A like is kept in MMKV under like:<videoId> and shown as loveCount + 1
                    // without changing loveCount; e.g. loveCount 1500 liked shows
                    // formatCount(1501).
                    if (MMKV.defaultMMKV().getBoolean(id, false)) {
                        starLottie.visibility = View.VISIBLE
                        starImage.visibility = View.INVISIBLE
                        hearts.text = NumberFormatter.formatCount(videoBean.loveCount + 1)
                    } else {
                        starLottie.visibility = View.INVISIBLE
                        starImage.visibility = View.VISIBLE
                        hearts.text = NumberFormatter.formatCount(videoBean.loveCount)
                    }

                    context?.let {
                        Glide.with(it).load(videoBean.authorAvatarUrl)
                            .placeholder(R.drawable.ic_baseline_account_circle_24).into(head_icon)
                    }


                    Log.e("excludedId--", videoBean.videoId.toString())

                    // Also binds the title and author text.
                    playVideo(videoBean, position)

                }

                // 如果剩余的条目小于5条，需要加载更多
                if (position + 5 > adapter.data.size) {
                    // Example: with 10 items, selecting position 6 gives 11 > 10 and fetches
                    // another batch; each selection in that range sends a request.
                    loadVideoList()
                }

                // 定时领金币
                if (AppApplication.getInstance().isMineTabAvailable()) {
                    // fetchFixedTimeCoins itself returns early while the wait has not elapsed or a
                    // coin awaits collection.
                    fetchFixedTimeCoins()
                }
            }
        })
        // 开箱入口
        iv_box.setOnClickListener {
            // The box opens only once FoxCustomerTm data with a non-empty activityUrl has arrived.
            if (foxAdManager == null || adData == null || FoxBaseCommonUtils.isEmpty(adData!!.activityUrl)) {
                return@setOnClickListener
            }
            foxAdManager!!.adClicked()
            foxAdManager!!.openFoxActivity(adData!!.activityUrl)
        }
        // 领取金币
        head_icon.setOnClickListener {
            // tv_redpack is visible only while a timed coin is collectable, and collection runs
            // only from the reward ad's callback.
            if (tv_redpack?.visibility == View.VISIBLE){
                RewardAdPresenter.create("", Runnable { collectFixedTimeCoin2() }).showAd(requireActivity())
            }
        }

        // 给视频点赞
        starImage.setOnClickListener {
            // The star and Lottie handlers act on the pager's current item and ignore positions
            // beyond the data.
            val position = view_pager.currentItem
            if (adapter.getItemCount()<=position){
                return@setOnClickListener
            }
            val videoBean = adapter.getItem(position)

            val id: String = "like:"+videoBean.videoId
            // Persisted per video id; this like never changes loveCount itself.
            MMKV.defaultMMKV().encode(id, true)

            hearts.text = NumberFormatter.formatCount(videoBean.loveCount + 1)

            // 把星星图标立刻隐藏
            it.visibility = View.INVISIBLE
            // 开始动画
            starLottie.visibility = View.VISIBLE
            starLottie.playAnimation()
        }

        // 取消赞
        starLottie.setOnClickListener {
            val position = view_pager.currentItem
            if (adapter.getItemCount()<=position){
                return@setOnClickListener
            }
            val videoBean = adapter.getItem(position)

            val id: String = "like:"+videoBean.videoId
            // Removing the key brings back the unliked display of plain loveCount on later
            // selections.
            MMKV.defaultMMKV().removeValueForKey(id)

            hearts.text = NumberFormatter.formatCount(videoBean.loveCount)

            // 把动画图标立刻隐藏
            it.visibility = View.INVISIBLE

            starImage.visibility = View.VISIBLE
        }

        // 隐藏金币领取
        if (!AppApplication.getInstance().isMineTabAvailable()){
            // Without the mine tab the coin badge stays hidden, and onPageSelected never polls
            // coins.
            tv_redpack?.visibility = View.INVISIBLE
        }

        view_pager.adapter = adapter

        loadFoxAd()
        // The first batch arrives asynchronously; later batches come from onPageSelected.
        loadVideoList()
        initData()
    }

    private fun loadVideoList() {
        val excludedIdList = ParamHelper.getParams()
        VideoApi.getSmallVideoList(excludedIdList, object :
            BaseObserver<BaseResponse<List<VideoDataBean>>>(null) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                Log.e("small video", "get video data error", e)
            }

            override fun onNext(t: BaseResponse<List<VideoDataBean>>) {
                // Empty batches and a dead activity add nothing and do not advance
                // loadedPageCount.
                if (CollectionUtils.isNotEmpty(t.data) && ActivityUtils.isActivityAlive(activity)) {
                    // Adapter changes are made on the main thread.
                    activity?.runOnUiThread {
                        t.data?.run {
                            val listData = mutableListOf<VideoDataBean>()
                            for (item in this) {
                                videoItemCount++
                                listData.add(item)

                                // 每隔20个视频，插入一个广告条目
                                if (PermissionUtil.hasRuntimePermissions()
                                    && AppApplication.getInstance().isMineTabAvailable()
                                    && videoItemCount % 20 == 0
                                ) {
                                    // Ad placeholder; onRenderSuccess fills its adBean.
                                    val videoBean = VideoDataBean(true)
                                    // 数组下标跟着item个数变化
                                    nextAdPosition = adapter.data.size + listData.size
                                    // The placeholder's index after addData is the current adapter
                                    // size plus the items already queued in this batch. Example:
                                    // an empty adapter and the 20th item of the batch give 0 + 20
                                    // = 20. The ad load starts before addData, and its render
                                    // callback indexes adapter data by this value.
                                    loadDrawAd(nextAdPosition)
                                    listData.add(videoBean)
                                }
                            }

                            // One batched insert for videos and placeholders.
                            adapter.addData(listData)
                            loadedPageCount++
                        }
                    }
                }
            }
        })
    }

    // Sets up the praise toggle and, on a first visit, the swipe guide; initViews calls it once.
    fun initData() {
        // This loader is handed to the watch-count observer in reportWatchCount.
        requestLoader = RequestLoader()

        iv_more.setOnClickListener(NoOpClickListener)
        // 点赞
        iv_praise.setOnClickListener {
            // Separate from the star like: this toggles loveCount itself through isLikeAdded,
            // shows the raw number in tv_praise and persists nothing.
            val videoDataBean: VideoDataBean = adapter.data[currentPosition]
            if (videoDataBean.isLikeAdded) {
                videoDataBean.loveCount -= 1
                videoDataBean.isLikeAdded = false
            } else {
                videoDataBean.loveCount += 1
                videoDataBean.isLikeAdded = true
            }
            tv_praise.text = videoDataBean.loveCount.toString()
        }

        //是否第一次进小视频详情页，显示滑动引导
        if (SPUtils.getInstance().getBoolean("is_first_show_smallvideo", true)) {
            // The guide shows while the SPUtils flag is still true; a tap or the countdown sets it
            // false for later visits.
            val animation = AnimationUtils.loadAnimation(context, R.anim.up_anim)
            val animationSet = animation as AnimationSet
            up_iv?.startAnimation(animationSet)
            next_tips_ll?.visibility = View.VISIBLE
            next_tips_ll?.setOnClickListener {
                next_tips_ll?.visibility = View.INVISIBLE
                up_iv?.clearAnimation()
                SPUtils.getInstance().put("is_first_show_smallvideo", false)
            }

            // 3秒后自动隐藏引导
            countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    // interval emits 0 first, one second after subscribing. This test first holds
                    // at tick 4, about five seconds after subscribing.
                    if ((3 - it).toInt() < 0) {
                        countdownDisposable?.dispose()
                        next_tips_ll?.visibility = View.INVISIBLE
                        up_iv?.clearAnimation()
                        SPUtils.getInstance().put("is_first_show_smallvideo", false)
                    }
                })
        }
    }

    private fun bindVideoInfo(videoDataBean: VideoDataBean?) {
        tv_detail_title?.text = videoDataBean?.title
        tv_user_name?.text = "@${videoDataBean?.videoAuthor}"
    }

    // Plays the video in the page tagged with index; if that page is not attached, nothing plays
    // and the id is not recorded.
    fun playVideo(videoDatabean: VideoDataBean, index: Int) {
        bindVideoInfo(videoDatabean)
        val view1: View? =
                view_pager.findViewWithTag(index.toString())
        if (view1 != null) {
            val jzvdStdTikTok: JzvdStdTikTok = view1.findViewById(R.id.video_view)
            Log.e("startVideo--", jzvdStdTikTok.hashCode().toString())

            // A new listener is set on each call. Its videoStartTime is its own, so the 5-second
            // completion check counts from this video's start.
            jzvdStdTikTok.setOnVideoListener(object : OnVideoListener {
                private var videoStartTime = 0L

                override fun videoComplete() {
                    // Completions within 5000 ms of start, or with no recorded start, are not
                    // forwarded.
                    if (videoStartTime > 0 && System.currentTimeMillis() - videoStartTime > 5000) {// 判断实际播放时长
                        isVideoPlaying=true
                        currentVideoUrl = videoDatabean.videoUrl.toString()
                        videoListener?.videoComplete()
                    }
                }

                override fun videoError() {
                    videoListener?.videoError()
                    // Pause, error and release all stop the watch timer and may send a report.
                    reportWatchCount()
                }

                override fun videoPause() {
                    videoListener?.videoPause()
                    reportWatchCount()

                }

                override fun videoPlaying() {
                    // After a forwarded completion of this same url, isVideoPlaying is true, so
                    // the timer is not restarted until videoStart clears the flag.
                    if (currentVideoUrl==videoDatabean.videoUrl){
                        if (!isVideoPlaying) {
                            isVideoPlaying=false

                            videoListener?.videoPlaying()
                            //视频播放开启倒计时
                            startWatchTimer()
                        }
                    }else{
                        isVideoPlaying=false
                        videoListener?.videoPlaying()
                        //视频播放开启倒计时
                        startWatchTimer()
                    }
                }

                override fun videoRelease() {
                    videoListener?.videoRelease()
                    reportWatchCount()
                }

                override fun videoStart() {
                    UmengHelper.onEvent("mvideo_play_view")
                    isVideoPlaying=false
                    videoListener?.videoStart()
                    videoStartTime = System.currentTimeMillis()
                    //视频播放开启倒计时
                    startWatchTimer()
                }
            })
            // Each played video's id is then stored through AppDatabase.insertVideoId.
            jzvdStdTikTok.startVideoAfterPreloading()
            val videoIdBean = VideoId()
            videoIdBean.setVideoId(videoDatabean.videoId)
            AppDatabase.insertVideoId(videoIdBean)
        }
    }

    // Each tick writes the tick value to watchedCount, so about N seconds after starting it holds
    // N - 1. reportWatchCount disposes this through watchTimerDisposable.
    private fun startWatchTimer() {
        // 视频播放开启倒计时
        watchTimerDisposable?.dispose()
        // Any earlier timer is disposed first, so only one counts at a time.
        watchTimerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                    watchedCount = it.toInt()
                }
            )

    }


    @SuppressLint("CheckResult")
    private fun reportWatchCount() {
        watchTimerDisposable?.dispose()

        // Needs at least 7 ticks, about 8 seconds of play since the last timer start; shorter
        // views send nothing.
        if ((watchedCount).toInt() < 7) return
        // The counter key changes with DateUtils.getTodayString, so the cap starts over each day.
        val key: String = "update_small_video_count-" + DateUtils.getTodayString()

        val dayUseCount = MMKV.defaultMMKV().getInt(key, 0)
        //每日最多更新次数是5
        if (dayUseCount >= 5) {
            return
        }
        // Counted before the request, so failed reports also use one of the 5 daily slots.
        MMKV.defaultMMKV().encode(key, dayUseCount + 1)


        // Sends the tick count as a string together with "2"; e.g. 12 ticks sends "12".
        HomeApi.getInstance().updateWatching((watchedCount).toString(),"2", object : BaseObserver<BaseResponse<Any>>(requestLoader) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                watchedCount = 0
            }

            override fun onNext(t: BaseResponse<Any>) {
                // Success broadcasts WATCHING_UPDATED on the default EventBus; both outcomes reset
                // watchedCount.
                EventBus.getDefault().post(RxEvent(RxEvent.WATCHING_UPDATED, null))
                watchedCount = 0

            }
        })
    }

    // Runs from the reward ad's callback and shows a loading dialog until the collect request
    // answers.
    private fun collectFixedTimeCoin2() {
        if (context != null) {
            LoadingDialogUtils.showLoading(context)
        }
        MineApi.getInstance()
            .collectFixedTimeCoin(object : BaseObserver<BaseResponse<FixedCoinCollectionResultBean>>(null) {
                override fun onNext(stringBaseResponse: BaseResponse<FixedCoinCollectionResultBean>) {
                    LoadingDialogUtils.dismissLoading()
                    
                    val resultBean = stringBaseResponse.data
                    // A response without data leaves the badge visible and coinCollectEnabled
                    // false.
                    if (resultBean==null) return
                    tv_redpack?.visibility = View.INVISIBLE
                    val eventData = PriceCount(resultBean.totalCoins, resultBean.valuation)
                    // Posted sticky, so a subscriber that registers later still receives the new
                    // totals.
                    EventBus.getDefault().postSticky(eventData)
                    // Handed to the result fragment so that it can resume TikTokJzvd playback.
                    val resumePlayRunnable: Runnable? = ResumePlayRunnable

                    CoinCollectionResultFragment.createFragmentSimple(
                        3,
                        null,
                        null,
                        resultBean.copy(),
                        CoinCollectionType.NORMAL,
                        null,
                        resumePlayRunnable).showIn(requireActivity(), "")
                    // Turns polling back on, so the next page change fetches the next coin time.
                    coinCollectEnabled = true
                }

                override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                    e.printStackTrace()
                    LoadingDialogUtils.dismissLoading()
                }
            }, fixedTimeCoinId)
    }

    /**
     * 查询定时收集的金币。
     */
    private fun fetchFixedTimeCoins() {
        // 时间还没到，不请求
        if (nextAvailableTime != null) {
            // Example: a nextAvailableTime 10 s ahead gives a delta of about -10000 and no
            // request.
            val timeDelta: Long = System.currentTimeMillis() - nextAvailableTime!!
            if (timeDelta < 0) {
                return
            }
        }

        if (!coinCollectEnabled)return

        MineApi.getInstance()
            .getSmallVideoFixedTimeCoins(object : BaseObserver<BaseResponse<List<FixedTimeCoinBean>>>(null) {
                override fun onNext(fixedTimeCoinBeanList: BaseResponse<List<FixedTimeCoinBean>>) {
                    fixedTimeCoinBeanList.data?.run {
                        // Only the first entry is used.
                        if (this.isEmpty()) return
                        val firstInfo = this[0]
                        // A null wait means the coin is collectable now, so the badge shows and
                        // polling stops until it is collected. Otherwise the absolute ready time
                        // is stored.
                        if (firstInfo.millisUntilAvailable == null) {
                            // 金币已可领取
                            tv_redpack?.visibility = View.VISIBLE
                            nextAvailableTime = null
                            coinCollectEnabled = false
                        } else {
                            tv_redpack?.visibility = View.INVISIBLE
                            nextAvailableTime = (System.currentTimeMillis()
                                    + firstInfo.millisUntilAvailable!!)
                        }

                        fixedTimeCoinId = firstInfo.id
                    }
                }

                override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                    Log.e(LOG_TAG, e.message, e)
                }
            })
    }

    /**
     * 加载福狐广告.
     */
    private fun loadFoxAd() {
        // The listener keeps the parsed data for iv_box and reports exposure once a non-empty
        // result arrives.
        foxAdManager = FoxCustomerTm(context)
        foxAdManager?.setAdListener(object : FoxNsTmListener {
            override fun onReceiveAd(result: String) {
                Log.d("========", "onReceiveAd:$result")
                if (!FoxBaseCommonUtils.isEmpty(result)) {
                    val dataBean: FoxResponseBean.DataBean? = FoxBaseGsonUtil.GsonToBean(result,
                        FoxResponseBean.DataBean::class.java)
                    if (dataBean != null) {
                        adData = dataBean
                    }
                    // Exposure is reported even when parsing yields null, which leaves adData
                    // unchanged.
                    foxAdManager!!.adExposed()
                }
            }

            override fun onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd")
            }

            override fun onAdActivityClose(s: String) {
                Log.d("========", "onAdActivityClose" + s)
                if (!FoxBaseCommonUtils.isEmpty(s)) {
                    ToastUtils.showShort(s)
                }
            }
        })
        foxAdManager?.loadAd(327854, AppUtil.getUserId())
    }

    /**
     * 加载信息流视频广告.
     *
     * @param currentIndex 广告条目插入的位置
     */
    private fun loadDrawAd(currentIndex: Int) {
        // If the SDK is not initialised nothing loads, so the placeholder keeps a null adBean and
        // onPageSelected returns early for it.
        if (!ReaperAdSDK.isInited()) {
            Log.d(LOG_TAG, "ReaperAdSDK is not init")
            return
        }

        ReaperAdSDK.getInnerLoadManager().reportPV("2307")
        val adSpace = ReaperExpressAdSpace("2307")
        // The ad is sized to the full screen, matching one full page.
        adSpace.setAdViewWidth(DisplayUtils.getScreenWidth())
        adSpace.setAdViewHeight(DisplayUtils.getScreenHeight())
        ReaperAdSDK.getInnerLoadManager().loadDrawVideoAd(adSpace, object : DrawFeedExpressAdListener {
            override fun onDrawFeedExpressAdLoaded(data: List<DrawFeedExpressAdCallBack>?) {
                if (data == null || data.isEmpty()) {
                    return
                }
                Log.d(LOG_TAG, "onDrawFeedExpressAdLoaded")
                // Every returned callback is kept for onDestroy, though only the first is
                // rendered.
                adCallbacks.addAll(data!!)
                // 加载广告完成后，调用render方法可以开始渲染
                data[0].render()
            }

            override fun onRenderSuccess(adCallBack: DrawFeedExpressAdCallBack?) {
                Log.d(LOG_TAG, "onRenderSuccess")
                // currentIndex is the placeholder index captured when this load started.
                val videoBean = adapter.data[currentIndex]
                videoBean.adBean = adCallBack
                // Rebinds that page; onPageSelected attaches the ad view when the page is
                // selected.
                adapter.notifyItemChanged(currentIndex)
            }

            override fun onRenderFail(data: DrawFeedExpressAdCallBack?, error: String?, code: Int) {
                Log.d(LOG_TAG, "onRenderFail: $error $code")
            }

            override fun onFailed(code: String?, msg: String?) {
                Log.d(LOG_TAG, "onFailed: $msg")
            }

            override fun onAdShow(callback: DrawFeedExpressAdCallBack?) {
                Log.d(LOG_TAG, "onAdShow")
            }

            override fun onAdClicked(callback: DrawFeedExpressAdCallBack?) {
                Log.d(LOG_TAG, "onAdClicked")
            }
        })
    }

    private fun destroyFoxAd() {
        if (null != foxAdManager) {
            foxAdManager!!.destroy()
        }
    }

}
