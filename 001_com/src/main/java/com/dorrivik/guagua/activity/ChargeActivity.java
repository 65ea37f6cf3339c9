/*
 * Shows a charging-reward screen. A battery broadcast receiver drives the level text, the
 * estimated-time text and a spinning ring, while up to four coin bubbles and a bonus counter come
 * from ChargeViewModel. initData registers the receiver and an EventBus subscriber, then asks the
 * view model for the balance and the bubbles; results come back through the ChargeListener
 * callbacks. Redeeming starts at the exchange button, which calls requestRedeem. A SyncChargeBean
 * arriving in onSyncChargeLoaded either plays a reward video first or calls requestExchange
 * directly, and a CoinCollectionResultBean arriving in onCoinCollected subtracts the spent
 * bonuses. bonusCount, syncChargeBean and pendingExchangeBean are shared across these steps, and
 * onDestroy undoes both registrations.
 */
package com.dorrivik.guagua.activity;


import com.blankj.utilcode.util.ActivityUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.ViewModelProvider;

import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.activity.view.ChargeCoinView;
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment;
import com.dorrivik.guagua.basic.gold.CoinCollectionType;
import com.dorrivik.guagua.basic.gold.FixedStepConfirmFragment;
import com.dorrivik.guagua.databinding.LayoutChargeBinding;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.haha.R;

import app.model.PriceCount;
import app.util.ClickUtils;
import app.util.ToastHelper;
import app.ad.interstitial.RewardAdPresenter;
import app.util2.AppUtil;
import app.util2.BatteryUtils;
import ad.task.dialog.Constants2;
import app.apk.channel.UmengHelper;
import f.p.a.t.webview.UrlOpener;
import app.event.RxEvent;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电金币页面
 */
public class ChargeActivity extends MvvMActivity<LayoutChargeBinding, ChargeViewModel>
        implements ChargeViewModel.ChargeListener {

    /** 换电同步返回的数据 */
    public SyncChargeBean syncChargeBean;
    /** 底部金币View列表 */
    public final List<ChargeCoinView> coinViews = new ArrayList<>();
    /** 是否已经显示过"充电中"提示 */
    public boolean chargeTipShown;
    /** 换电积分数量 */
    public int bonusCount = 0;
    /** 监听电池变化广播 */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs once right after
            // registerReceiver in initData with the current state, and again on each change. A
            // missing level extra falls back to 0.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                binding.batteryLevelText.setText(level + "%");
                // 每 1% 电量按 1008 秒计算
                long completeHour = level * 1008 * 1000;
                // The level is turned into milliseconds before formatting: level 50 gives 50 ×
                // 1008 × 1000 = 50,400,000 ms, shown as 14:00:00. The int product stays in range
                // up to level 100 (100,800,000).
                binding.estimatedTimeText.setText(formatDuration(completeHour));
                // 未在充电时停止圈圈动画
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Any status other than these four, such as -1 when the extra is missing, leaves
                // the ring, the tip and the stored flag untouched. Clearing rotateAnimation lets
                // startCoinAnimation build a new one when charging resumes. Clearing
                // pendingExchangeBean makes the next EVENT_BONUS_UPDATE capture a fresh bean.
                if (status == BatteryManager.BATTERY_STATUS_DISCHARGING
                        || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    binding.chargeRing.clearAnimation();
                    rotateAnimation = null;
                    binding.chargeRing.setVisibility(View.GONE);
                    pendingExchangeBean = null;
                    SPUtils.getInstance().put("is_charged", false);
                }
                // The is_charged flag in the default SPUtils store mirrors the last state seen
                // here. showChargingTip and startCoinAnimation each guard themselves, so repeated
                // broadcasts neither repeat the toast nor restart the ring.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL) {
                    SPUtils.getInstance().put("is_charged", true);
                    // 充电中或已充满时显示并启动圈圈动画
                    binding.chargeRing.setVisibility(View.VISIBLE);
                    showChargingTip();
                    startCoinAnimation();
                }
            }
        }
    };
    /** 旋转动画对象 */
    public RotateAnimation rotateAnimation;
    /** 待处理的换电 */
    public SyncChargeBean pendingExchangeBean;

    /**
     * 布局文件的id
     *
     * @return 布局文件的id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.layout_charge;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public void reloadData() {
    }

    /**
     * 创建 ViewModel 对象
     *
     * @return ViewModel 对象
     */
    @Override
    public ChargeViewModel createViewModel() {
        // NewInstanceFactory builds ChargeViewModel through its no-argument constructor, which
        // also creates the CoinPresenter and subscribes to it. The provider is scoped to this
        // activity.
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ChargeViewModel.class);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // 初始化底部金币View列表
        coinViews.add(binding.coinView1);
        coinViews.add(binding.coinView2);
        coinViews.add(binding.coinView3);
        coinViews.add(binding.coinView4);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids EventBus's exception on a second registration. Because
            // onEvent is sticky, the last posted RxEvent is delivered right after registering.
            EventBus.getDefault().register(this);
        }
        // 注册电池变化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        // 初始化累计充电时长显示
        long totalHour = SPUtils.getInstance("total_charge_time").getLong("charge", 0L);
        // Reads the accumulated total from the separate total_charge_time store, defaulting to 0
        // (00:00:00). Later EVENT_CHARGE_TIME events overwrite this text.
        binding.totalChargeTimeText.setText(formatDuration(totalHour));
        // 绑定点击事件
        bindClickListeners();
        // 加载账户数据
        viewModel.refreshBalance();
        // 加载充电金币气泡
        viewModel.loadCoinBubbles();
        // 如果用户当前正在充电，则弹出提示
        if (BatteryUtils.isCharging(this)) {
            // The receiver also calls this when it sees a charging status, and chargeTipShown
            // keeps it to one toast per activity instance.
            showChargingTip();
        }
    }

    /**
     * 绑定点击事件监听器
     */
    public final void bindClickListeners() {
        // 返回按钮
        binding.backButton.setOnClickListener(this::onBackClick);
        // 立即兑换按钮
        binding.exchangeButton.setOnClickListener(this::onExchangeClick);
        // 关于充电跳转
        binding.aboutButton.setOnClickListener(this::onAboutClick);
    }

    /**
     * 显示"正在充电中"提示，每个页面只显示一次
     */
    public final void showChargingTip() {
        // No toast is shown once the activity is no longer alive, so a late broadcast cannot show
        // it for a closing page. The flag is set only after a toast was actually shown.
        if (ActivityUtils.isActivityAlive(this) && !chargeTipShown) {
            ToastUtils.showShort("正在充电中，离开本页面也可以继续赚钱哦");
            chargeTipShown = true;
        }
    }

    /**
     * 启动圈圈旋转动画
     */
    public final void startCoinAnimation() {
        // The animation is built only when none is held, so each charging broadcast reuses the
        // running one: a linear full turn about the ring's centre every 5000 ms, repeating
        // forever. The receiver nulls the field when charging stops, which allows a new one later.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(false);
            rotateAnimation.start();
            binding.chargeRing.setAnimation(rotateAnimation);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onExchangeClick(View v) {
        // Disables the button for a while against repeated taps before the event is logged and the
        // request is made.
        ClickUtils.disableForDefault(v);
        UmengHelper.onEvent("click_chargepoints");
        SyncChargeBean bean = AppApplication.getInstance().getChargeBean();
        // With no charge bean stored in AppApplication the tap does nothing. Otherwise bonusCount
        // must reach getMinBonuses; for example, 8 against a minimum of 10 only shows the toast.
        if (null != bean) {
            // 换电需要达到最低满足的积分值
            if (bonusCount < bean.getMinBonuses()) {
                ToastHelper.showToast("需要满" + bean.getMinBonuses() + "积分才可以兑换哦~");
                return;
            } else {
                // The first argument is "1" when AppUtil.isStatusZero returns true and "0"
                // otherwise. It is followed by the current epoch milliseconds and the user id,
                // both as strings.
                boolean loggedIn = AppUtil.isStatusZero();
                viewModel.requestRedeem(loggedIn ? "1" : "0", System.currentTimeMillis() + "", AppUtil.getUserId() + "");
            }
        }
    }

    @Override
    public void onSyncChargeLoaded(SyncChargeBean bean) {
        // The bean is stored here because onCoinCollected and onBalanceLoaded read it later. A
        // bean already at the daily redeem limit stops here with only a toast.
        this.syncChargeBean = bean;
        Log.e("bean", bean.getBonus() + "");
        if (bean.isDailyMaxRedeemedBonusesAchieved()) {
            ToastHelper.showToast("今日兑换积分已达限额，明天再来吧~");
            return;
        }

        if (bean.isNeedVideo()) {
            // The exchange follows when the video ends (onVideoFinished).
            showStepCountVideo();
        } else {
            // Without a video requirement, the current bonusCount is exchanged at once.
            viewModel.requestExchange(String.valueOf(bonusCount));
        }
    }

    @Override
    public void onCoinCollected(CoinCollectionResultBean bean) {
        //刷新价格
        EventBus.getDefault().post(new PriceCount(bean.getTotalCoins(), bean.getValuation()));
        // Subtracts the bonuses just spent from the local count and writes the result into
        // syncChargeBean. That bean is then stored as the app-wide charge bean read by
        // onExchangeClick and onEvent. The display clamps at 0: 3 − 5 leaves bonusCount at -2 but
        // shows 0.
        bonusCount -= bean.getBonuses();
        syncChargeBean.setBonus(bonusCount);
        // Clearing the pending bean lets the next EVENT_BONUS_UPDATE take its data as the new
        // starting count.
        pendingExchangeBean = null;
        AppApplication.getInstance().setChargeBean(syncChargeBean);
        binding.bonusText.setText(String.valueOf(Math.max(bonusCount, 0)));
        // A default value of 2 selects the alternate ad slot id for the result dialog; any other
        // value selects the regular one.
        int csjSplashVideoId = Constants2.getDefaultValue();
        CoinCollectionResultFragment.Companion.newInstance(3, csjSplashVideoId, csjSplashVideoId == 2 ? "YOUR_ALT_AD_SLOT_ID" : "YOUR_AD_SLOT_ID", bean, CoinCollectionType.NORMAL).showIn(this, "充电");
    }

    @Override
    public void onCoinListLoaded(List<ChargeCoinBean> list) {
        // 使用列表数据更新底部金币展示
        for (int i = 0; i < list.size(); i++) {
            // Only as many bubbles as there are coin views (four) are shown. Extra entries are
            // ignored, and views without an entry keep whatever visibility they already had.
            if (i >= coinViews.size()) {
                break;
            }
            final ChargeCoinBean coinBean = list.get(i);
            final ChargeCoinView coinView = coinViews.get(i);
            coinView.setVisibility(View.VISIBLE);
            // The bubble id must be a numeric string, since Long.parseLong throws
            // NumberFormatException otherwise. The remaining wait from getMillisUntilAvailable
            // drives the view's countdown.
            coinView.setCoinId(Long.parseLong(coinBean.getId()));
            coinView.setCoinText(coinBean);
            coinView.setCoinTimeCount("Charge", coinBean.getMillisUntilAvailable());
            coinView.startFloatAnimator();
            coinView.setNeedVideo(coinBean.isNeedVideo());
            coinView.setSportCoinListener(new ChargeCoinView.SportCoinListener() {
                @Override
                public void onCoinCollected(long coinId, boolean needVideo) {
                    int csjSplashVideoId = Constants2.getDefaultValue();
                    // A bubble that needs a video is collected only when the reward ad reports
                    // completion; the others reset the view and collect at once. Both paths get
                    // their result through the callback passed to requestCoinCollection, not
                    // through onCoinCollected.
                    if (needVideo) {
                        RewardAdPresenter.create("charging", () -> {
                            onChargingVideoFinished(coinView, coinId, csjSplashVideoId);
                        }).showAd(ChargeActivity.this);
                    } else {
                        coinView.resetStatus();
                        viewModel.requestCoinCollection(String.valueOf(coinId), result -> showCollectResult(csjSplashVideoId, result));
                    }
                }

                @Override
                public void onCountdownFinished() {
                    // A finished countdown only reloads the balance; the bubble list is not
                    // reloaded here.
                    viewModel.refreshBalance();
                }

                private void showCollectResult(int csjSplashVideoId, CoinCollectionResultBean result) {
                    // 金币入账成功后刷新账户数据
                    viewModel.refreshBalance();
                    PriceCount priceCount = new PriceCount(result.getTotalCoins(), result.getValuation());
                    EventBus.getDefault().post(priceCount);
                    CoinCollectionResultFragment.create(3, csjSplashVideoId, csjSplashVideoId == 2 ? "YOUR_ALT_AD_SLOT_ID" : "YOUR_AD_SLOT_ID", result, CoinCollectionType.NORMAL).showIn(ChargeActivity.this, "充电");
                }

                private void showCollectResultAfterVideo(int csjSplashVideoId, CoinCollectionResultBean result) {
                    // A null result after the video ends here, with no balance refresh and no
                    // dialog.
                    if (result == null) return;
                    PriceCount priceCount = new PriceCount(result.getTotalCoins(), result.getValuation());
                    EventBus.getDefault().post(priceCount);
                    viewModel.refreshBalance();
                    CoinCollectionResultFragment.create(3, csjSplashVideoId, csjSplashVideoId == 2 ? "YOUR_ALT_AD_SLOT_ID" : "YOUR_AD_SLOT_ID", result, CoinCollectionType.NORMAL).showIn(ChargeActivity.this, "充电");
                }

                private void onChargingVideoFinished(ChargeCoinView coinView, long coinId, int csjSplashVideoId) {
                    // This runs as the ad's completion callback, so collection of the coin is
                    // requested only after the video ends.
                    UmengHelper.recordEventWithEntities("video_finish", new UmengEntity("source", "chongdian"));
                    coinView.resetStatus();
                    viewModel.requestCoinCollection(String.valueOf(coinId), result -> showCollectResultAfterVideo(csjSplashVideoId, result));
                }
            });
        }
    }

    @Override
    public void onBalanceLoaded(BalanceBean balanceBean) {
        // Balance results that arrive before onSyncChargeLoaded has stored a bean are ignored.
        // Otherwise the balance is broadcast as a PriceCount, and a confirm dialog shows the
        // bean's video threshold next to the balance. The dialog's action starts the same reward
        // video used by a video-required exchange.
        if (syncChargeBean == null || balanceBean == null) return;
        EventBus.getDefault().post(new PriceCount(balanceBean.getTotalCoins(), balanceBean.getValuation()));
        FixedStepConfirmFragment.create(syncChargeBean.getVideoThresholdBonuses(),
                balanceBean.getTotalCoins(),
                balanceBean.getValuation(),
                this::showStepCountVideo).show(this);
    }

    private void showStepCountVideo() {
        // Completion of the step_count reward ad calls onVideoFinished, which performs the
        // exchange.
        RewardAdPresenter.create("step_count", this::onVideoFinished).showAd(this);
    }

    /**
     * 回调事件通知，主线程处理UI更新
     *
     * @param event 事件对象
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RxEvent event) {
        // EVENT_CHARGE_TIME carries a Long, which is shown in the total charge time text unless
        // the page is finishing.
        if (event.getType() == RxEvent.EVENT_CHARGE_TIME) {
            if (!isFinishing() && event.getData() != null) {
                long second = (Long) event.getData();
                binding.totalChargeTimeText.setText(formatDuration(second));
            }
        } else if (event.getType() == RxEvent.EVENT_BONUS_UPDATE) {
            // Only the first bonus event after the pending bean was cleared takes that event's
            // bean and resets bonusCount from it; later events keep the same bean.
            if (pendingExchangeBean == null) {
                pendingExchangeBean = (SyncChargeBean) event.getData();
                if (pendingExchangeBean != null) {
                    bonusCount = pendingExchangeBean.getBonus();
                }
            }
            Log.e("totalExchage", "totalExchage" + bonusCount);
            // A pending bean with status "0" just shows bonusCount. Otherwise, an app-wide bean at
            // its daily maximum shows that bean's bonus, and no pending bean shows bonusCount. In
            // the remaining case the pending bean takes the current count and bonusCount moves one
            // ahead: with bonusCount 5 the text shows 5 and bonusCount becomes 6.
            if (!(pendingExchangeBean != null && "0".equals(pendingExchangeBean.getStatus()))) {
                SyncChargeBean bean = AppApplication.getInstance().getChargeBean();
                if (bean != null && bean.isDailyMaxBonusesAchieved()) {
                    binding.bonusText.setText(String.valueOf(bean.getBonus()));
                    return;
                }

                if (pendingExchangeBean == null) {
                    binding.bonusText.setText(String.valueOf(bonusCount));
                    return;
                }
                pendingExchangeBean.setBonus(bonusCount++);
                binding.bonusText.setText(String.valueOf(pendingExchangeBean.getBonus()));
            } else {
                binding.bonusText.setText(String.valueOf(bonusCount));
            }
        }
    }

    private void onAboutClick(View v) {
        UrlOpener.open(this, "https://static.app.example/mm/resources/about_charge.html");
    }

    private void onVideoFinished() {
        UmengHelper.recordEventWithEntities("video_finish", new UmengEntity("source", "chongdian"));
        viewModel.requestExchange(String.valueOf(bonusCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            // Nulling the receiver after unregistering keeps a repeated onDestroy from
            // unregistering it twice, which would throw IllegalArgumentException.
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public static String formatDuration(long diff) {
        // Splits a millisecond count into whole hours, minutes and seconds and drops leftover
        // milliseconds. Hours are not capped at 24: 3,723,500 gives 01:02:03 and 90,000,000 gives
        // 25:00:00.
        long hours = diff / (60 * 60 * 1000);
        long remain = diff % (60 * 60 * 1000);
        long minutes = remain / (60 * 1000);
        long seconds = (remain % (60 * 1000)) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
