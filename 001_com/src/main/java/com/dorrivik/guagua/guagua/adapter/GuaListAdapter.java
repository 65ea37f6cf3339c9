/*
 * Shows scratch cards in a list and gates opening them behind a shared cooldown, a login check and
 * an optional reward ad. convert fills each row from its CardBean. When the CardListBean given to
 * setBean has a positive countdown and is locked, convert shows a lock, replaces the state text
 * with the remaining time and removes the row's click. setBean starts a one-second CountDownTimer
 * that decrements that countdown and refreshes every row, then unlocks on finish. Until setBean is
 * called, bean is null, so cards are unlocked and open without an ad.
 */
package com.dorrivik.guagua.guagua.adapter;


import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivik.guagua.guagua.GuaGuaActivity;
import com.dorrivik.guagua.guagua.bean.CardListBean;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.RequestBuilder;
import app.ad.interstitial.RewardAdPresenter;
import app.apk.channel.UmengHelper;

import java.util.List;
import java.util.Locale;

public class GuaListAdapter extends BaseQuickAdapter<CardListBean.CardBean, BaseViewHolder> {
    public Context context;
    public CardListBean bean;
    public CountDownTimer countDownTimer;

    public GuaListAdapter(Context context, @Nullable List<CardListBean.CardBean> datas) {
        super(R.layout.list_item_guaguaka_item, datas);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CardListBean.CardBean item) {
        helper.setText(R.id.stateText, item.getState());
        helper.setText(R.id.rewardText, item.getReward());
        ImageView iv = helper.getView(R.id.image);

        RequestBuilder loadImage = (RequestBuilder) Glide.with(context).load(item.getImage())
                .placeholder(R.mipmap.guagua_bg);
        loadImage.into(iv);

        if (isCountdownLocked()) {
            helper.setVisible(R.id.lock, true);
            // The row's click is cleared because holders are reused; a holder bound earlier to an
            // unlocked card would otherwise still open it.
            helper.getView(R.id.lock).setOnClickListener(v -> ToastUtils.showShort("刮刮卡冷却中，先去其他地方赚钱吧"));
            helper.getView(R.id.root_rv).setOnClickListener(null);
            // Replaces the state text set above; a countdown of 125 seconds shows as 02:04.
            helper.setText(R.id.stateText, "请等待 " + formatCountdown(bean.getCountdown()));
        } else {
            helper.setVisible(R.id.lock, false);
            helper.getView(R.id.root_rv).setOnClickListener(v -> onCardClick(item, v));
        }
    }

    /**
     * 刮刮卡点击处理：
     * 已登录 -> 广告模式下先看激励视频 -> 进入刮刮卡
     * 未登录 -> 跳转登录页
     */
    private void onCardClick(CardListBean.CardBean item, View v) {
        // Only a stored login_status of 0 continues; a missing key reads as -1 and, like any other
        // value, leads to the login screen.
        if (SPUtils.getInstance().getInt("login_status", -1) == 0) {
            UmengHelper.onEvent("card_click");
            if (isAdMode()) {
                // With a context that is not an Activity, the ad branch does nothing beyond the
                // event already recorded.
                if (context instanceof Activity) {
                    RewardAdPresenter presenter = RewardAdPresenter.create(
                            "card",
                            () -> playVideoThenOpen(item));
                    presenter.showAd((Activity) context);
                }
            } else {
                context.startActivity(new Intent(context, GuaGuaActivity.class)
                        .putExtra("type", item.getType()));
            }
        } else {
            context.startActivity(new Intent(context, LoginMainActivity.class));
        }
    }

    // 只在激励视频播放完成后才调用进入刮刮卡
    private void playVideoThenOpen(CardListBean.CardBean item) {
        // 播放成功，埋点后进入刮刮卡
        UmengHelper.recordEventWithEntities("video_finish", new UmengEntity("source", "guaguaka"));
        context.startActivity(new Intent(context, GuaGuaActivity.class)
                .putExtra("type", item.getType()));
    }

    /** 格式化倒计时 mmsin → MM:SS */
    public final String formatCountdown(long mmsin) {
        int minutes = (int) (mmsin / 60);
        // Input is seconds; one is taken off the remainder, borrowing a minute when it is 0, so 60
        // gives minutes 0, seconds 59 and returns 00:59.
        int seconds = (int) (mmsin % 60) - 1;
        if (seconds < 0) {
            minutes -= 1;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
            }
        }
        String ss = String.format(Locale.CHINESE, "%02d", seconds);
        return String.format(Locale.CHINESE, "%02d", minutes) + ":" + ss;
    }

    /** 冷却倒计时中且已锁定 */
    public boolean isCountdownLocked() {
        return bean != null && bean.getCountdown() > 0 && bean.isLocked();
    }

    /**
     * 广告模式：点击刮刮卡时先播激励视频，播完再进入刮刮卡。
     */
    public boolean isAdMode() {
        return bean != null && bean.isShowAd();
    }

    public void setBean(CardListBean bean) {
        this.bean = bean;
        // The old timer is cancelled first so two timers never decrement the same countdown; if
        // the new bean is not locked, no timer replaces it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isCountdownLocked()) {
            // Converts seconds to milliseconds, ticking once per second: a countdown of 90 runs
            // for 90000 ms.
            long millisInFuture = bean.getCountdown() * 1000;
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    CardListBean b = getBean(GuaListAdapter.this);
                    if (b != null) {
                        // Each tick takes one second off the stored countdown, which convert
                        // formats, and then rebinds all rows.
                        b.setCountdown(b.getCountdown() - 1);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    CardListBean b = getBean(GuaListAdapter.this);
                    if (b != null) {
                        // Unlocking and zeroing makes isCountdownLocked false, so the next rebind
                        // hides the lock and restores clicks.
                        b.setLocked(false);
                        b.setCountdown(0);
                    }
                    notifyDataSetChanged();
                }
            }.start();
        }
    }

    public static CardListBean getBean(GuaListAdapter adapter) {
        return adapter.bean;
    }
}
