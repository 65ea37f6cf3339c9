/*
 * Shows a scratch-card tab with a list of cards, the user's coin and cash totals, and a horizontal
 * strip of winners that scrolls itself. Cards come from the view model through a callback that
 * fills the list and the totals. Winners arrive after a sticky InitEvent, and balance changes
 * arrive as sticky PriceCount events. A main-thread handler drives the winners strip with a
 * self-rescheduling playWinners chain. Lifecycle and visibility callbacks clear that handler
 * before posting again, so only one chain runs, and onDestroy stops it along with the EventBus
 * subscription.
 */
package com.dorrivik.guagua.guagua

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lanxi.base.fragment.MvvmFragment
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.databinding.FragmentGuaguakaBinding
import com.dorrivik.guagua.guagua.adapter.GuaListAdapter
import com.dorrivik.guagua.guagua.adapter.WinnerPagerAdapter
import com.dorrivik.guagua.guagua.bean.CardListBean
import com.dorrivik.guagua.guagua.bean.Winner
import com.dorrivik.guagua.guagua.viewmodel.GuaGuaViewModel
import com.dorrivik.guagua.login.LoginMainActivity
import com.dorrivik.guagua.utils.umeng.UmengEntity
import com.dorrivik.haha.R
import app.model2.BaseResponse
import app.callback.ResultCallback
import app.ad.interstitial.InterstitialAdManager
import app.ad.interstitial.RewardAdPresenter
import app.event.EventUtils
import app.event.InitEvent
import app.util2.AppUtil
import app.util2.DateUtils
import app.util2.ElapsedClock
import app.apk.channel.UmengHelper
import f.p.a.t.webview.UrlOpener
import app.prefs.PrefUtils
import app.model.PriceCount
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDate

class GuaGuaFragment : MvvmFragment<FragmentGuaguakaBinding, GuaGuaViewModel>() {

    override fun getFragmentTag(): String = GuaGuaFragment::class.java.simpleName
    override fun onLazyInit() = Unit
    override fun getDefaultTabIndex(): Int = 0

    /**
     * ViewModelProvider returns the instance already stored for this fragment, so later calls (as
     * in onEvent) get the same view model rather than a fresh one.
     */
    override fun createViewModel(): GuaGuaViewModel =
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(GuaGuaViewModel::class.java)

    override fun getLayoutId(): Int {
        return R.layout.fragment_guaguaka
    }

    // ====== 适配器 & 布局管理 ======
    private var listAdapter: GuaListAdapter? = null
    private var winnerPagerAdapter: WinnerPagerAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: WinnerViewPagerLayoutManager? = null
    /**
     * Index the winners strip scrolls to next; it is recomputed from the layout on each advance,
     * not kept as a running count.
     */
    private var currentPosition = 0

    /**
     * Bound to the main looper, so playWinners and its reposts run on the UI thread and can touch
     * the RecyclerView directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Value of DateUtils.getTodayString() when the cards were last reloaded on showing the tab
    private var lastTabTag: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 附加初始化
        EventBus.getDefault().register(this)

        listAdapter = GuaListAdapter(context, null)
        recyclerView = mViewDataBinding.winnerList
        layoutManager = WinnerViewPagerLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        recyclerView?.layoutManager = layoutManager
        winnerPagerAdapter = WinnerPagerAdapter()
        recyclerView?.adapter = winnerPagerAdapter

        // The guide overlay shows until it is clicked once; the click stores false so it never
        // appears again.
        if (PrefUtils.getInstance().getBoolean("is_show_guide", true)) {
            mViewDataBinding.guideLl.visibility = View.VISIBLE
            mViewDataBinding.guideLl.setOnClickListener {
                PrefUtils.getInstance().putBoolean("is_show_guide", false)
                mViewDataBinding.guideLl.visibility = View.GONE
                // With at least one card loaded, the first card's type is passed to
                // GuaGuaActivity, either straight away or after a reward video when the adapter is
                // in ad mode.
                if (AppUtil.isStatusZero()) {
                    if (listAdapter?.data?.size!! > 0) {
                        val bean = listAdapter?.data?.get(0)
                        if (listAdapter?.isAdMode() == true) {
                            val rewardPresenter =
                                RewardAdPresenter.factory.create("card", Runnable {
                                    UmengHelper.recordEventWithEntities(
                                        "video_finish",
                                        UmengEntity("source", "guaguaka")
                                    )
                                    startActivity(
                                        Intent(
                                            context,
                                            GuaGuaActivity::class.java
                                        ).putExtra("type", bean?.type)
                                    )
                                })
                            rewardPresenter.showAd(requireActivity())
                        } else {
                            startActivity(
                                Intent(
                                    context,
                                    GuaGuaActivity::class.java
                                ).putExtra("type", bean?.type)
                            )
                        }
                    }
                }
            }
        }


        mViewDataBinding.accountEntry.setOnClickListener {
            // A stored login_status of 0 opens the account web page; any other value, including
            // the -1 default when unset, opens the login screen.
            if (PrefUtils.getInstance().getInt("login_status", -1) == 0) {
                UrlOpener.open(activity, "https://account.example/#/")
            } else {
                startActivity(Intent(context, LoginMainActivity::class.java))
            }
        }
        mViewDataBinding.list.adapter = listAdapter
        // --- 开始循环动画 ---
        handler.postDelayed(this::playWinners, 1000)
        // Only a visible tab loads cards here; a hidden one loads when onHiddenChanged reports it
        // shown on a new day.
        if (!isHidden) loadCards()
        checkFirstLoad()
    }

    private fun playWinners() {
        // Each call either reposts itself after 1000 ms or advances the strip. It advances only
        // when the elapsed value divided by 1000 is a multiple of 3. For example, 4500 gives 4,
        // which is not, so it waits; 6200 gives 6, so it scrolls.
        if (winnerPagerAdapter == null || recyclerView == null || ElapsedClock.getElapsed() / 1000 % 3 != 0L) {
            handler.postDelayed(this::playWinners, 1000)
            return
        }
        val realDataList = winnerPagerAdapter?.data
        if (realDataList == null) {
            handler.postDelayed(this::playWinners, 1000)
            return
        }

        // One past the last visible item. When no item is laid out, findLastVisibleItemPosition
        // returns -1, so this becomes 0.
        currentPosition = layoutManager!!.findLastVisibleItemPosition() + 1
        // Past the end it wraps to 0 and jumps without animation. With an empty list, 0 < 0 fails
        // and nothing scrolls.
        if (currentPosition >= realDataList.size) {
            // 超出数据末尾时，重置到开头
            currentPosition = 0
            if (currentPosition < realDataList.size) {
                // 如果数据不为空，直接跳到第一个位置
                recyclerView?.scrollToPosition(currentPosition)
            }
        } else {
            if (currentPosition < layoutManager!!.findLastVisibleItemPosition()) {
                recyclerView?.scrollToPosition(currentPosition)
            } else {
                recyclerView?.smoothScrollToPosition(currentPosition)
            }
        }
        // 每隔 1000ms 执行下一次滚动
        handler.postDelayed(this::playWinners, 1000)
    }

    private fun loadCards() {
        viewModel.loadCardList(object : ResultCallback {
            override fun onSuccess(response: BaseResponse<*>?) {
                // The data is cast to CardListBean; a null response or null data skips the update
                // silently, as does onError.
                val bean = response?.data as CardListBean?
                bean?.let {
                    listAdapter?.setList(bean.cards)
                    listAdapter?.setBean(bean)
                    mViewDataBinding.tvUserCoin.text = bean.totalCoins.toString()
                    val big = BigDecimal(bean.valuation.toString())
                    // The BigDecimal is built from the string form and cut toward zero to two
                    // places, so 12.349 shows as 12.34, never 12.35.
                    val value = big.setScale(2, RoundingMode.DOWN).toString()
                    mViewDataBinding.tvUserCash.text = value
                }
            }

            override fun onError(err: String?) {}
        })
    }

    /**
     * Compares today's local date with the calendar date of the stored first_load_time in the
     * default zone. Only when today is later, and the mine tab is available, does it ask
     * InterstitialAdManager to load an ad if due.
     */
    private fun checkFirstLoad() {
        if (isHidden) return
        val joda = AppApplication.getInstance()
        if (joda.isMineTabAvailable()) {
            val FIRST_LOAD_TIME = PrefUtils.getInstance().getLong("first_load_time")
            val front = LocalDate.now()
            val last = Instant.ofEpochMilli(FIRST_LOAD_TIME).toDateTime(DateTimeZone.getDefault())
                .toLocalDate()
            if (front.isAfter(last)) {
                InterstitialAdManager.loadGdtIfDue(activity)
            }
        }
    }


    /**
     * Keeps the context so the inner smooth scroller can be built with it each time a smooth
     * scroll starts.
     */
    class WinnerViewPagerLayoutManager(private val context: Context?) :
        LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State?,
            position: Int
        ) {
            // A new scroller per request is needed, since a LinearSmoothScroller is used for one
            // scroll.
            val smoothScroller = WinnerViewPagerSmoothScroller()
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        inner class WinnerViewPagerSmoothScroller : LinearSmoothScroller(context) {

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return if (displayMetrics != null) {
                    // 调整这个值来控制滚动速度，较小的值表示滚动更快
                    150f / displayMetrics.densityDpi
                } else {
                    super.calculateSpeedPerPixel(displayMetrics)
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: InitEvent) {
        createViewModel().loadWinners(object : GuaGuaViewModel.WinnersListener {
            override fun onWinnersLoaded(list: List<Winner>) {
                // Replaces the winners data with a new mutable copy; playWinners reads this list
                // on its next tick.
                winnerPagerAdapter?.setNewInstance(list?.toMutableList());
            }

        })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBalanceEvent(balanceEvent: PriceCount) {
        //余额更新
        mViewDataBinding.tvUserCoin.text = balanceEvent.count.toString()
        // The same truncation to two decimals as in loadCards keeps both cash displays consistent.
        val big = BigDecimal(balanceEvent.price.toString())
        val value = big.setScale(2, RoundingMode.DOWN).toString()
        mViewDataBinding.tvUserCash.text = value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(cardEvent: EventUtils) {
        //重新加载卡列表
        loadCards()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Without this, the main-looper handler would keep rescheduling playWinners after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null) // 移除所有待执行的 Handler 消息

    }

    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            // 使用新的消息来启动循环
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(this::playWinners, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // 使用新的消息来启动循环
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(this::playWinners, 1000)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show; checkFirstLoad itself returns early when hidden.
        checkFirstLoad()
        if (!hidden) {
            val currentDate = DateUtils.getTodayString()
            // Reloads at most once per calendar day of showing the tab. The load in onViewCreated
            // does not set lastTabTag.
            if (currentDate != lastTabTag) {
                loadCards()
                lastTabTag = currentDate
            }
            UmengHelper.onEvent("tab_luckydraw")
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(this::playWinners, 1000)
        }
    }
}
