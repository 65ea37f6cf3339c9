/*
 * Shows a daily check-in calendar as a three-column snake grid, and drives the buttons for
 * watching reward videos and withdrawing. Server data arrives through onCheckInData. It builds one
 * CheckInBean per day up to the last milestone, marks each day's status, reorders the list with
 * reorderGrid and hands it to CheckInRecordAdapter, while CheckInItemDecoration draws connector
 * lines from the same checkInList. The same callback wires tvGetActive to a throttled consumer.
 * That consumer opens the ad task list, starts a withdrawal, or plays a reward ad followed by a
 * three-minute wait whose end time is kept in MMKV so a later onCheckInData can resume it. A
 * withdrawal runs through goToWithdraw and returns through onWithdrawResult, which opens the
 * withdraw page and fetches data again.
 */
package com.dorrivik.guagua.checkin

import android.graphics.Canvas
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanxi.base.activity.MvvMActivity
import com.dorrivik.guagua.checkin.bean.CheckInBean
import com.dorrivik.guagua.checkin.bean.CheckInDataBean
import com.dorrivik.guagua.checkin.bean.CheckInStatusDailyBean
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean
import com.dorrivik.guagua.databinding.ActivityCheckInRecordBinding
import com.dorrivik.haha.R
import com.tencent.mmkv.MMKV
import ad.device.AdSdk as AdManager
import app.ad.interstitial.RewardAdPresenter
import app.util2.LoadingDialogUtils
import app.init.AppInitializer
import app.apk.channel.UmengHelper
import f.p.a.t.webview.UrlOpener
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * Receives CheckInCallback results from CheckInViewModel; each onCheckInData call rebuilds the
 * grid, reminder text and button handling from scratch.
 */
class CheckInRecordActivity : MvvMActivity<ActivityCheckInRecordBinding, CheckInViewModel>(),
    CheckInViewModel.CheckInCallback {
    private lateinit var checkInRecordAdapter: CheckInRecordAdapter
    /**
     * Reward videos already watched today, copied from each CheckInDataBean; the item toast, the
     * adapter's progress label and the ad callback all read it.
     */
    private var watchedVideoCount: Int = 0
    /**
     * Number of reward videos required, copied from each CheckInDataBean and compared with
     * watchedVideoCount to decide whether more ads may be played.
     */
    private var activeVideoCount: Int = 0
    private var activeDays: Int = 0
    /**
     * Non-null only while a wait is running: startCountDown sets it, onFinish and onDestroy clear
     * it, and onCheckInData reads it as the running flag.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Latest subscription to tvGetActive clicks; disposed in the reward-ad callback so the button
     * ignores taps during the wait, and replaced when the wait ends.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned in onCheckInData before that method can call startCountDown, and used by onFinish
     * to resubscribe; reading it before assignment throws, as for any lateinit property.
     */
    private lateinit var throttleConsumer: Consumer<Unit>
    /**
     * Day cells in display order after reorderGrid; the adapter, its init block and the
     * decoration's onDraw all index this same list, and the adapter's init block may replace it.
     */
    private var checkInList: MutableList<CheckInBean> = ArrayList()


    override fun getLayoutResId(): Int {
        return R.layout.activity_check_in_record
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun createViewModel(): CheckInViewModel {
        // NewInstanceFactory builds the model through its no-argument constructor;
        // ViewModelProvider keeps one instance per owner, so the later createViewModel() call in
        // initData gets the same model.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CheckInViewModel::class.java)
    }

    /**
     * Sets up the grid before any data exists, then asks the model for data; results come back
     * through onCheckInData.
     */
    override fun initData() {
        UmengHelper.onEvent("check_in_show")
        // Three columns; reorderGrid, the adapter's padding and the decoration all assume this
        // width.
        mViewDataBinding.rvCheckInRecord.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        mViewDataBinding.rvCheckInRecord.addItemDecoration(CheckInItemDecoration())
        checkInRecordAdapter = CheckInRecordAdapter()
        checkInRecordAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // Clicks dispatch on the cell's status; any status not listed here, including
                // padding cells, does nothing.
                val bean = adapter.getItem(position) as CheckInBean
                if (bean.status == CheckInStatus.WITHDRAW) {
                    ToastUtils.showShort(getString(R.string.check_in_withdraw_2, bean.day))
                } else if (bean.status == CheckInStatus.RED_ENVELOPE_TODAY_UNCHECK_IN) {
                    // If the ad SDK is not enabled yet, it is initialized first and the task list
                    // opens from the completion Runnable; otherwise it opens at once.
                    if (!AdManager.getInstance(this@CheckInRecordActivity).isEnabled) {
                        AppInitializer.initAdManager(this@CheckInRecordActivity, Runnable {
                            AdManager.getInstance(this@CheckInRecordActivity)
                                .openAggregateTaskList(this@CheckInRecordActivity)
                        })
                    } else {
                        AdManager.getInstance(this@CheckInRecordActivity)
                            .openAggregateTaskList(this@CheckInRecordActivity)
                    }
                } else if (bean.status == CheckInStatus.RED_ENVELOPE) {
                    // Reports days checked in and days still missing; a cell for day 7 with
                    // activeDays 3 reports 4 days left.
                    ToastUtils.showShort(
                        R.string.ares_check_in_not_withdraw,
                        activeDays, bean.day - activeDays
                    )
                } else if (bean.status == CheckInStatus.CHECK_IN) {
                    ToastUtils.showShort("已打卡")
                } else if (bean.status == CheckInStatus.TODAY_UNCHECK_IN) {
                    // Reports watched and remaining videos; 2 watched of 5 required reports 3
                    // left.
                    ToastUtils.showShort(
                        R.string.check_in_active_tip_2,
                        watchedVideoCount,
                        activeVideoCount - watchedVideoCount
                    )
                }
            }

        })
        mViewDataBinding.rvCheckInRecord.adapter = checkInRecordAdapter
        // Until onCheckInData calls setList, the adapter has no items.
        createViewModel().fetchCheckInData()
        mViewDataBinding.tvTips.setOnClickListener {
            CheckInTipsDialog.FACTORY.getInstance().show(this)
        }
        mViewDataBinding.ivBack.setOnClickListener {
            finish()
        }
    }


    /**
     * Returns the first milestone, in the bean's sorted order, whose days is at least dayCount, or
     * the last one when none is. With milestones sorted as 7, 14, 30, a dayCount of 10 gives 14
     * and a dayCount of 40 gives 30. The list must not be empty, since copyList[size - 1] would
     * throw; onCheckInData checks isEmpty before calling.
     */
    private fun findDailyStatus(
        dayCount: Int,
        briskDayList: List<CheckInStatusDailyBean>,
    ): CheckInStatusDailyBean {
        // Sorts a copy so the caller's list keeps its order.
        val copyList = ArrayList(briskDayList)
        copyList.sort()
        for (day in copyList) {
            if (day.days >= dayCount) {
                return day
            }
        }
        return copyList[copyList.size - 1]
    }


    /**
     * Returns the days of the last milestone after sorting, or 0 for an empty list; onCheckInData
     * builds that many cells and skips the grid rebuild when it is 0.
     */
    private fun getMaxBriskDays(
        briskDayList: List<CheckInStatusDailyBean>,
    ): Int {
        val copyList = ArrayList(briskDayList)
        copyList.sort()
        if (copyList.size > 0) {
            return copyList[copyList.size - 1].days
        } else {
            return 0
        }
    }

    // Mirrors the odd rows so the three-column grid reads as a snake path.
    private fun reorderGrid(grid: MutableList<CheckInBean>) {
        // rows counts a trailing partial row, and remain is how many cells that row holds. Only
        // column 0 of an odd row swaps with column 2, so column 1 stays put: for 9 cells, the
        // order 1 to 9 becomes 1 2 3 6 5 4 7 8 9.
        var rows = grid.size / 3
        if (grid.size % 3 != 0) {
            rows += 1
        }
        val remain = grid.size % 3
        for (i in 0 until grid.size) {
            val row = i / 3
            val colum = i % 3
            val tmp = grid[i]
            if (remain == 0) {
                if (isOdd(row) && colum < 1 && row <= rows - 1) {
                    grid[i] = grid[row * 3 + 2 - colum]
                    grid[row * 3 + 2 - colum] = tmp
                }
            } else {
                // With a partial last row, full odd rows swap as above. An odd partial last row is
                // reversed only within its own cells, so 5 cells give 1 2 3 5 4. A single leftover
                // cell (remain 1) never moves, because remain / 2 is 0.
                if (isOdd(row) && colum < 1 && row < rows - 1) {
                    grid[i] = grid[row * 3 + 2 - colum]
                    grid[row * 3 + 2 - colum] = tmp
                } else if (isOdd(row)) {
                    if (colum % remain < (remain / 2) && row == rows - 1) {
                        grid[i] = grid[row * 3 + remain - 1 - colum % remain]
                        grid[row * 3 + remain - 1 - colum % remain] = tmp
                    }
                }
            }
        }
    }

    /**
     * Uses != 0 rather than == 1, so negative odd numbers also count as odd.
     */
    fun isOdd(num: Int): Boolean {
        return num % 2 != 0
    }

    /**
     * Linear scan for an exact days match; onCheckInData uses it to mark milestone days as
     * red-envelope cells.
     */
    fun containsDays(days: Int, briskDays: List<CheckInStatusDailyBean>): Boolean {
        for (bean in briskDays) {
            if (bean.days == days) {
                return true
            }
        }
        return false
    }

    /**
     * Runs a wait of millis on tvGetActive, ticking once a second. onFinish removes the MMKV end
     * time, clears countDownTimer, restores the go label and resubscribes the button to
     * throttleConsumer with a one-second throttle.
     */
    fun startCountDown(millis: Long) {
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                MMKV.defaultMMKV().remove("check_in_count_down")
                countDownTimer = null
                mViewDataBinding.tvGetActive.text = getString(R.string.check_in_go, watchedVideoCount, activeVideoCount)
                disposable = mViewDataBinding.tvGetActive.clicks()
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(throttleConsumer)

            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds are truncated, so 125 900 ms left shows 02:05.
                val seconds = millisUntilFinished / 1000
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                mViewDataBinding.tvGetActive.text =
                    String.format("请等待 %02d:%02d", minutes, remainingSeconds)
            }

        }
        countDownTimer?.start()
    }


    /**
     * Binds each CheckInBean to a cell; it is an inner class because it reads checkInList and the
     * activity's video counters.
     */
    inner class CheckInRecordAdapter :
        BaseQuickAdapter<CheckInBean, BaseViewHolder>(R.layout.item_check_in_record) {


        // Pads an incomplete odd last row with empty cells.
        init {
            // Runs once, when initData constructs the adapter, so it only sees checkInList as it
            // stands at that moment. The list is rewritten only when its size is not a multiple of
            // 3 and the number of full rows is odd: empty beans go between the full rows and the
            // trailing cells.
            if (checkInList.size % 3 != 0) {
                if (checkInList.size / 3 % 2 != 0) {
                    val checkInMultiple3List =
                        ArrayList(checkInList.subList(0, checkInList.size - checkInList.size % 3))
                    for (i in 0..3 - checkInList.size % 3) {
                        checkInMultiple3List.add(CheckInBean())
                    }
                    checkInMultiple3List.addAll(
                        checkInList.subList(
                            checkInList.size - checkInList.size % 3,
                            checkInList.size
                        )
                    )
                    checkInList = checkInMultiple3List
                }
            }
        }


        /**
         * A day of 0 marks a padding cell and only clears the text. For real days, every branch
         * sets each image, animation and label explicitly, because holders are recycled and would
         * otherwise keep the previous cell's views or a running animation.
         */
        override fun convert(holder: BaseViewHolder, item: CheckInBean) {
            if (item.day == 0) {
                holder.setText(R.id.tv_days, "")

            } else {
                if (item.status == CheckInStatus.UNCHECK_IN) {
                    holder.setText(R.id.tv_days, item.day.toString())
                    holder.setImageResource(R.id.iv_check_in, R.drawable.ares_uncheck_in)
                    holder.setVisible(R.id.iv_check_in, true)
                    holder.setGone(R.id.lottie_red_package, true)
                    holder.setGone(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).cancelAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).cancelAnimation()
                    holder.setGone(R.id.tv_check_in_status_withdraw, true)
                    holder.setGone(R.id.tv_check_in_status_progress, true)
                    holder.setGone(R.id.iv_redpackage_tip, true)
                } else if (item.status == CheckInStatus.CHECK_IN) {
                    holder.setText(R.id.tv_days, "")
                    holder.setImageResource(R.id.iv_check_in, R.drawable.ares_check_in_completed)
                    holder.setVisible(R.id.iv_check_in, true)
                    holder.setGone(R.id.lottie_red_package, true)
                    holder.setGone(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).cancelAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).cancelAnimation()
                    holder.setGone(R.id.tv_check_in_status_withdraw, true)
                    holder.setGone(R.id.tv_check_in_status_progress, true)
                    holder.setGone(R.id.iv_redpackage_tip, true)
                } else if (item.status == CheckInStatus.TODAY_UNCHECK_IN) {
                    holder.setText(R.id.tv_days, "")
                    holder.setImageResource(R.id.iv_check_in, R.drawable.ares_uncheck_in)
                    holder.setVisible(R.id.iv_check_in, true)
                    holder.setGone(R.id.lottie_red_package, true)
                    holder.setGone(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).cancelAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).cancelAnimation()
                    holder.setGone(R.id.tv_check_in_status_withdraw, true)
                    holder.setVisible(R.id.tv_check_in_status_progress, true)
                    holder.setBackgroundResource(
                        R.id.tv_check_in_status_progress,
                        R.drawable.ares_shape_6_d925d886_stroke_1
                    )
                    holder.setText(
                        R.id.tv_check_in_status_progress,
                        context.getString(
                            R.string.ares_check_in_progress,
                            watchedVideoCount,
                            activeVideoCount
                        )
                    )
                    holder.setGone(R.id.iv_redpackage_tip, true)
                } else if (item.status == CheckInStatus.RED_ENVELOPE) {
                    holder.setText(R.id.tv_days, "")
                    holder.setGone(R.id.iv_check_in, true)
                    holder.setVisible(R.id.lottie_red_package, true)
                    holder.setGone(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).playAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).cancelAnimation()
                    holder.setGone(R.id.tv_check_in_status_withdraw, true)
                    holder.setGone(R.id.tv_check_in_status_progress, true)
                    holder.setGone(R.id.iv_redpackage_tip, true)
                } else if (item.status == CheckInStatus.RED_ENVELOPE_TODAY_UNCHECK_IN) {
                    holder.setText(R.id.tv_days, "")
                    holder.setGone(R.id.iv_check_in, true)
                    holder.setGone(R.id.lottie_red_package, true)
                    holder.setVisible(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).cancelAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).playAnimation()
                    holder.setGone(R.id.tv_check_in_status_progress, true)
                    holder.setVisible(R.id.tv_check_in_status_withdraw, false)
                    holder.setBackgroundResource(
                        R.id.tv_check_in_status_withdraw,
                        R.drawable.ares_shape_6_d925d886_stroke_1
                    )
                    holder.setGone(R.id.iv_redpackage_tip, true)
                } else if (item.status == CheckInStatus.WITHDRAW) {
                    holder.setText(R.id.tv_days, "")
                    holder.setGone(R.id.iv_check_in, true)
                    holder.setGone(R.id.lottie_red_package, true)
                    holder.setVisible(R.id.lottie_withdraw, true)
                    holder.getView<LottieAnimationView>(R.id.lottie_red_package).cancelAnimation()
                    holder.getView<LottieAnimationView>(R.id.lottie_withdraw).playAnimation()
                    holder.setGone(R.id.tv_check_in_status_progress, true)
                    holder.setVisible(R.id.tv_check_in_status_withdraw, true)
                    holder.setBackgroundResource(
                        R.id.tv_check_in_status_withdraw,
                        R.drawable.ares_shape_6_d925d886_stroke_1
                    )
                    holder.setText(R.id.tv_check_in_status_withdraw, R.string.ares_submit_now)
                    holder.setGone(R.id.iv_redpackage_tip, true)
                }
            }
        }

    }


    /**
     * Draws connector lines in the snake order produced by reorderGrid; the stroke width and
     * colour are read once from resources when the decoration is built.
     */
    inner class CheckInItemDecoration : RecyclerView.ItemDecoration() {
        var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            val width = resources.getDimensionPixelOffset(R.dimen.ares_dimen_4dp)
            paint.color = ContextCompat.getColor(baseContext, R.color.ares_color_white_25)
            paint.strokeWidth = width.toFloat()
        }

        // Draws the lines that connect neighbouring cells along the snake path.
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            parent.layoutManager?.let {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val left = it.getDecoratedLeft(child)
                    val right = it.getDecoratedRight(child)
                    val top = it.getDecoratedTop(child)
                    val bottom = it.getDecoratedBottom(child)
                    // mx and my are the cell centre; my equals (top + bottom) / 2, written another
                    // way.
                    val mx = left + (right - left) / 2
                    val my = (top - bottom) / 2 + bottom
                    // layoutPosition indexes checkInList, so the list must match what the adapter
                    // shows; cells with day 0 get no lines.
                    val pos = parent.getChildViewHolder(child).layoutPosition
                    if (checkInList[pos].day != 0) {
                        // Vertical lines run from this cell's centre to half a cell past its
                        // bottom, reaching the centre of the cell below. They start at column 0 of
                        // odd rows and column 2 of even rows, where the snake turns. With 9 cells,
                        // position 2 links down to 5 and position 3 links down to 6, while
                        // positions 6 and 8 in the last row draw none.
                        if (pos % 3 == 0) {
                            if (pos / 3 % 2 == 1) {
                                if (pos < checkInList.size - 3) {
                                    c.drawLine(
                                        mx.toFloat(),
                                        top + (bottom - top) / 2f,
                                        mx.toFloat(),
                                        bottom + (bottom - top) / 2f,
                                        paint
                                    )
                                }
                            }
                        } else if (pos % 3 == 2) {
                            if (pos / 3 % 2 == 0) {
                                if (pos != checkInList.size - 1) {
                                    c.drawLine(
                                        mx.toFloat(),
                                        top + (bottom - top) / 2f,
                                        mx.toFloat(),
                                        bottom + (bottom - top) / 2f,
                                        paint
                                    )
                                }
                            }
                        }
                        // Horizontal lines run from the centre to half a cell past the right edge,
                        // linking columns 0 and 1 to their right neighbour in every row; column 2
                        // and the last list position draw none.
                        if (pos % 3 != 2) {
                            if (pos != checkInList.size - 1) {
                                c.drawLine(
                                    mx.toFloat(),
                                    my.toFloat(),
                                    right + (right - left) / 2f,
                                    my.toFloat(),
                                    paint
                                )
                            }
                        }
                    }
                }
            }
            // onDraw paints beneath the item views, so the lines sit behind the cells.
            super.onDraw(c, parent, state)
        }
    }


    /**
     * Shows the loading dialog that onWithdrawResult dismisses; the request's answer arrives
     * there.
     */
    private fun goToWithdraw() {
        LoadingDialogUtils.showLoading(this)
        viewModel.requestWithdraw()
    }


    override fun reloadData() {}

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching bindings after the screen is
        // destroyed; the MMKV end time stays, so a later onCheckInData can resume the wait.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Closes the loading dialog opened by goToWithdraw and opens the withdraw web page, adding the
     * rate flag when showRateDialog is set. It then fetches check-in data again.
     */
    override fun onWithdrawResult(data: WithdrawResultBean) {
        LoadingDialogUtils.dismissLoading()
        val url = if(data.showRateDialog) {
            "https://app.example/#/withdraw?rate=true"
        } else {
            "https://app.example/#/withdraw"
        }
        UrlOpener.open(
            this,
            url
        )
        viewModel.fetchCheckInData()
    }

    /**
     * Rebuilds the grid, the reminder text, the tvGetActive click handling and the button states
     * from one data snapshot.
     */
    override fun onCheckInData(data: CheckInDataBean) {
        activeDays = data.activeDays
        val todayActive = data.todayActive
        val maxDays = getMaxBriskDays(data.briskDailyList)
        watchedVideoCount = data.watchedVideoCount
        this.activeVideoCount = data.activeVideoCount
        if (maxDays > 0) {
            // One cell per day up to the last milestone. Milestone days are marked RED_ENVELOPE
            // first, then every day up to activeDays becomes CHECK_IN, so a reached milestone
            // shows as checked in. With maxDays 7, milestones 3 and 7 and activeDays 4, days 1 to
            // 4 are CHECK_IN and day 7 is RED_ENVELOPE.
            checkInList.clear()
            for (i in 0 until maxDays) {
                val checkInBean = CheckInBean(i + 1)
                if (containsDays(i + 1, data.briskDailyList)) {
                    checkInBean.status = CheckInStatus.RED_ENVELOPE
                }
                if (i + 1 <= activeDays) {
                    checkInBean.status = CheckInStatus.CHECK_IN
                }
                checkInList.add(checkInBean)
            }
            // Index activeDays is the cell for day activeDays + 1, which is today's cell when
            // today is not yet checked in; the size check keeps that index inside the list. In the
            // example above, day 5 gets WITHDRAW, RED_ENVELOPE_TODAY_UNCHECK_IN or
            // TODAY_UNCHECK_IN, depending on the withdraw flags.
            if (!todayActive && data.activeDays < checkInList.size) {
                if (data.withdrawDay) {
                    if (data.canWithdraw) {
                        checkInList[data.activeDays].status = CheckInStatus.WITHDRAW
                    } else {
                        checkInList[data.activeDays].status = CheckInStatus.RED_ENVELOPE_TODAY_UNCHECK_IN
                    }
                } else {
                    checkInList[data.activeDays].status = CheckInStatus.TODAY_UNCHECK_IN
                }
            }
            // Reordering happens in place before the list goes to the adapter, so adapter
            // positions follow the snake order that the decoration expects.
            reorderGrid(checkInList)
            checkInRecordAdapter.setList(checkInList)
            checkInRecordAdapter.notifyDataSetChanged()
        }
        mViewDataBinding.tvTotalCheckIn.text = data.activeDays.toString()
        // developDay is the next milestone at or after activeDays, or the last one. It is null
        // only when there are no milestones, and then the reminder text is left unchanged.
        val developDay = if (data.briskDailyList.isEmpty()) null else findDailyStatus(data.activeDays, data.briskDailyList)
        // For a reached milestone, the text shows the withdraw amount. Otherwise it shows days
        // left and the milestone amount divided by 100, cut to two decimals and trimmed: 150 shows
        // as 1.5, 1999 as 19.99 and 1000 as 10.
        if (developDay != null && developDay.days <= data.activeDays) {
            mViewDataBinding.tvRemindCheckIn.text = Html.fromHtml(
                getString(
                    R.string.check_in_withdraw,
                    data.activeDays,
                    data.withdrawAmount
                )
            )
        } else if (developDay != null) {
            val remindDays = developDay.days - data.activeDays
            mViewDataBinding.tvRemindCheckIn.text = Html.fromHtml(
                getString(
                    R.string.check_in_remind,
                    remindDays,
                    BigDecimal(developDay.amount).divide(
                        BigDecimal(100),
                        2,
                        RoundingMode.DOWN
                    ).stripTrailingZeros().toPlainString()
                )
            )
        }
        // Built fresh from this snapshot. On a withdraw day, it opens the ad task list when
        // withdrawal is not allowed, and starts a withdrawal when it is allowed and today is not
        // yet checked in. On other days, it plays one reward ad while videos remain.
        this.throttleConsumer = object : Consumer<Unit> {
            @Throws(Exception::class)
            override fun accept(t: Unit) {
                if (data.withdrawDay) {
                    if (!data.canWithdraw) {
                        if (!AdManager.getInstance(this@CheckInRecordActivity).isEnabled) {
                            AppInitializer.initAdManager(this@CheckInRecordActivity, Runnable {
                                AdManager.getInstance(this@CheckInRecordActivity)
                                    .openAggregateTaskList(this@CheckInRecordActivity)
                            })
                        } else {
                            AdManager.getInstance(this@CheckInRecordActivity)
                                .openAggregateTaskList(this@CheckInRecordActivity)
                        }
                    } else if (!data.todayActive) {
                        goToWithdraw()
                    }
                } else {
                    if (watchedVideoCount < activeVideoCount) {
                        // The Runnable handed to the presenter first disposes the click
                        // subscription. watchedVideoCount is not changed here, so + 1 stands for
                        // the ad just watched: with 4 of 5 watched, the completed labels show;
                        // otherwise a wait starts and its end time is saved before the timer runs.
                        // refreshCheckIn is requested in both cases.
                        val rewardAdListener = RewardAdPresenter.factory
                            .create("single", Runnable {
                                disposable?.dispose()
                                if (watchedVideoCount + 1 == activeVideoCount) {
                                    mViewDataBinding.tvActiveTip.setText(R.string.ares_check_in_completed)
                                    mViewDataBinding.tvGetActive.setText(R.string.check_in_complete_button)
                                } else {
                                    mViewDataBinding.tvActiveTip.text = Html.fromHtml(
                                        getString(
                                            R.string.check_in_active_tip,
                                            activeVideoCount,
                                            watchedVideoCount + 1
                                        )
                                    )
                                    // 3 * 60 * 1000 = 180 000 ms; the same value starts the timer
                                    // and, added to the current time, is stored as the end time.
                                    val countDownMillis: Long = 3 * 60 * 1000
                                    val endTimeMillis =
                                        System.currentTimeMillis() + countDownMillis
                                    MMKV.defaultMMKV()
                                        .encode(
                                            "check_in_count_down",
                                            endTimeMillis
                                        )
                                    startCountDown(countDownMillis)
                                }
                                viewModel.refreshCheckIn()
                            })
                        rewardAdListener.showAd(this@CheckInRecordActivity)
                    }
                }
            }
        }


        // Resumes a saved wait: a missing key defaults to the current time, giving a countdown of
        // zero or less. An end time 120 000 ms ahead resumes at 02:00. A positive countdown starts
        // a timer only when none is running; otherwise tvGetActive is subscribed to
        // throttleConsumer at once, with at most one tap per second.
        val countDownEndTime = MMKV.defaultMMKV()
            .getLong("check_in_count_down", System.currentTimeMillis())
        val countdown = countDownEndTime - System.currentTimeMillis()
        if (countdown > 0) {
            if (countDownTimer == null) {
                startCountDown(countdown)
            }
        } else {
            disposable = mViewDataBinding.tvGetActive.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(throttleConsumer)
        }
        // On a withdraw day, tvWithdraw is live only when withdrawal is allowed and today is
        // unchecked; in every other case it gets the done background.
        if (data.withdrawDay) {
            if (!data.canWithdraw) {
                mViewDataBinding.tvGetActive.setText(R.string.check_in_complete_play)
                mViewDataBinding.tvWithdraw.setBackgroundResource(R.drawable.shape_done)
                mViewDataBinding.tvActiveTip.text = Html.fromHtml(
                    getString(
                        R.string.check_in_withdraw_tip,
                        data.withdrawCoins,
                        data.earnedWithdrawCoins
                    )
                )
            } else {
                if (!data.todayActive) {
                    mViewDataBinding.tvGetActive.setText(R.string.check_in_withdraw_imm)
                    mViewDataBinding.tvWithdraw.setBackgroundResource(R.drawable.ares_shape_16_ff862b_ff4d3e)
                    mViewDataBinding.tvWithdraw.clicks()
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(object : Consumer<Unit> {
                            @Throws(Exception::class)
                            override fun accept(t: Unit) {
                                goToWithdraw()
                            }

                        })
                    mViewDataBinding.tvActiveTip.text = Html.fromHtml(
                        getString(
                            R.string.check_in_withdraw_tip,
                            data.withdrawCoins,
                            data.earnedWithdrawCoins
                        )
                    )
                } else {
                    mViewDataBinding.tvGetActive.setText(R.string.check_in_complete_button)
                    mViewDataBinding.tvActiveTip.setText(R.string.ares_check_in_completed)
                    mViewDataBinding.tvWithdraw.setBackgroundResource(R.drawable.shape_done)
                    // RxBinding's clicks() delivers taps through the view's click listener, so
                    // clearing the listeners here cuts both buttons off from their subscribers.
                    mViewDataBinding.tvWithdraw.setOnClickListener(null)
                    mViewDataBinding.tvGetActive.setOnClickListener(null)
                }
            }
        } else {
            mViewDataBinding.tvWithdraw.setBackgroundResource(R.drawable.shape_done)
            // While videos remain and a wait is running, only the tip changes and the timer keeps
            // control of the button label; without a wait, the label shows the go text.
            if (activeVideoCount - watchedVideoCount > 0) {
                if (countDownTimer != null && countdown > 0) {
                    mViewDataBinding.tvActiveTip.text =
                        Html.fromHtml(
                            getString(
                                R.string.check_in_active_tip,
                                activeVideoCount, watchedVideoCount
                            )
                        )
                } else {
                    mViewDataBinding.tvActiveTip.text =
                        Html.fromHtml(
                            getString(
                                R.string.check_in_active_tip,
                                activeVideoCount, watchedVideoCount
                            )
                        )
                    mViewDataBinding.tvGetActive.text =
                        getString(R.string.check_in_go, watchedVideoCount, activeVideoCount)
                }
            } else {
                mViewDataBinding.tvActiveTip.setText(R.string.ares_check_in_completed)
                mViewDataBinding.tvGetActive.setText(R.string.check_in_complete_button)
                // All videos are watched, so the click subscription is dropped and the button no
                // longer starts ads.
                disposable?.dispose()
            }
        }
    }
}
