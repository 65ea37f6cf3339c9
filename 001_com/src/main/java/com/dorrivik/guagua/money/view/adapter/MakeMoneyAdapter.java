/*
 * Binds each TaskInfo to a task row showing the title, intro, coin reward, an optional daily
 * progress counter, an icon picked by source, and an action button whose label, colors and blink
 * follow the task status. For sources 2, 28 and 29 in status 0, a per-source timestamp in the
 * default MMKV store plus a fixed cooldown decide whether the button shows a ticking mm:ss
 * countdown. That countdown is kept as a view tag so that rebinding can cancel it. Row taps go
 * through openTask, which either opens the login screen or hands the task to the registered
 * TaskClickListener.
 */
package com.dorrivik.guagua.money.view.adapter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.money.bean.TaskInfo;
import com.dorrivik.haha.R;
import com.tencent.mmkv.MMKV;

import app.util.ClickUtils;
import app.util2.AppUtil;
import com.blankj.utilcode.util.MapUtils;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Rows are recycled, so convert resets each view state that an earlier item may have changed:
 * icon, count row, countdown tag, animation and button styling.
 */
public class MakeMoneyAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    /**
     * Receives taps on rows whose task is not completed; openTask drops the tap while this is
     * null.
     */
    public TaskClickListener clickListener;
    /** Source -> icon resource mapping */
    public static final Map<Integer, Integer> sourceIcons = MapUtils.newHashMap(
            Pair.create(2, R.mipmap.task_watch_ad_video),
            Pair.create(3, R.mipmap.task_short_video),
            Pair.create(4, R.mipmap.task_small_video),
            Pair.create(5, R.mipmap.task_card),
            Pair.create(6, R.mipmap.task_wechat),
            Pair.create(7, R.mipmap.task_withdraw),
            Pair.create(8, R.mipmap.task_medal),
            Pair.create(9, R.mipmap.task_charge),
            Pair.create(12, R.mipmap.task_treasure),
            Pair.create(19, R.mipmap.entry_play),
            Pair.create(20, R.mipmap.entry_kankan),
            Pair.create(21, R.mipmap.entry_mini),
            Pair.create(22, R.mipmap.task_notify),
            Pair.create(23, R.mipmap.entry_card),
            Pair.create(24, R.mipmap.entry_novel),
            Pair.create(25, R.mipmap.entry_card),
            Pair.create(26, R.mipmap.task_treasure),
            Pair.create(27, R.mipmap.entry_mini),
            Pair.create(28, R.mipmap.entry_mini),
            Pair.create(29, R.mipmap.entry_mini),
            Pair.create(30, R.mipmap.task_install_apk),
            Pair.create(31, R.mipmap.task_open_apk)
    );
    /**
     * Each listed source must also have entries in cooldownPrefKeys and cooldownMillis, because
     * convert looks up both and unboxes the duration without a null check.
     */
    public static final List<Integer> sourcesWithCooldown = Arrays.asList(
            2, 28, 29
    );
    /**
     * MMKV keys holding the millisecond time from which each cooldown is measured; convert reads
     * them with -1 as the default when nothing is stored.
     */
    public static final Map<Integer, String> cooldownPrefKeys = MapUtils.newHashMap(
            Pair.create(2, "last_video_quest_time"),
            Pair.create(28, "last_aqi_quest_time"),
            Pair.create(29, "last_weather_quest_time")
    );
    /**
     * Added to the stored time to get the moment the task becomes available again.
     */
    public static final Map<Integer, Long> cooldownMillis = MapUtils.newHashMap(
            Pair.create(2, 5 * 60 * 1000L),  // 5 minutes
            Pair.create(28, 30 * 60 * 1000L), // 30 minutes
            Pair.create(29, 30 * 60 * 1000L)
    );

    /**
     * The data list goes to BaseQuickAdapter, which calls convert for each bound row with that
     * row's TaskInfo.
     */
    public MakeMoneyAdapter(List<TaskInfo> data) {
        super(R.layout.view_make_money_item, data);
    }

    /**
     * Only put on the row by a finished countdown.
     */
    private void onItemClick(TaskInfo bean, View v) {
        ClickUtils.disableForDefault(v);
        openTask(bean);
    }

    /**
     * When AppUtil.isStatusZero() is false the login screen opens instead. Completed tasks (status
     * 2) are ignored.
     */
    private void openTask(TaskInfo bean) {
        if (!AppUtil.isStatusZero()) {
            getContext().startActivity(new Intent(getContext(), LoginMainActivity.class));
            return;
        }
        if (bean.getStatus() == 2) {
            return;
        }
        if (clickListener != null) {
            clickListener.onTaskClick(bean);
        }
    }

    /**
     * Throttled row tap from convert: the first tap in each 1-second window goes through
     * openTask, as onItemClick does.
     */
    private void onThrottledClick(TaskInfo bean, Unit throttled) throws Exception {
        openTask(bean);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskInfo bean) {
        final TextView name = helper.getView(R.id.tv_task_title);
        TextView tvIntro = helper.getView(R.id.tv_card_intro);
        TextView coins = helper.getView(R.id.tv_gain_num);
        TextView completeBtn = helper.getView(R.id.mv_btn);
        TextView total = helper.getView(R.id.total_tv);
        TextView complete = helper.getView(R.id.completion_tv);
        ImageView taskIcon = helper.getView(R.id.iv_task_icon);
        LinearLayout totalComplete = helper.getView(R.id.num_ll);
        TextView tvNotSet = helper.getView(R.id.not_set_view);
        View root = helper.getView(R.id.root_rv);
        name.setText(bean.getTitle());
        tvIntro.setText(bean.getIntroduction());
        coins.setText("+" + bean.getCoins());
        // The count row appears only for a positive daily repeat limit, showing the limit and the
        // completions so far; sources 30 and 31 hide it again at the end of convert.
        if (bean.getDailyRepeats() > 0) {
            totalComplete.setVisibility(View.VISIBLE);
            total.setText(String.valueOf(bean.getDailyRepeats()));
            complete.setText(String.valueOf(bean.getCompletionTimes()));
        } else {
            totalComplete.setVisibility(View.GONE);
        }
        tvNotSet.setVisibility(View.GONE);
        // A source missing from sourceIcons clears the icon the recycled view already showed.
        Integer iconRes = sourceIcons.get(bean.getSource());
        if (iconRes != null && taskIcon != null) {
            taskIcon.setImageResource(iconRes);
        } else if (taskIcon != null) {
            taskIcon.setImageDrawable(null);
        }

        // 点击事件
        View.OnClickListener clickListener = v -> onItemClick(bean, v);
        // Subscribing installs a click listener on root, and taps within 1000 ms after a passed
        // tap are dropped. The cooldown branch below replaces this listener, first with none and
        // then, when the countdown ends, with the plain onItemClick listener.
        RxView.clicks(root)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(throttled -> onThrottledClick(bean, throttled));

        // A countdown started by an earlier bind of this recycled button is kept as a tag.
        // Cancelling it here stops its onTick and onFinish from overwriting the text, colors and
        // click listener of the row now being bound.
        CountDownTimer countDownTimer = (CountDownTimer) completeBtn.getTag(R.id.videoCountDownTimerKey);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        completeBtn.setTag(R.id.videoCountDownTimerKey, null);
        // The two states that call startBlinkAnimation below (status 1, or status 0 with source 7)
        // keep their current animation so a running blink is not restarted; every other state
        // stops it.
        if (bean.getStatus() != 1 && !(bean.getStatus() == 0 && bean.getSource() == 7)) {
            completeBtn.clearAnimation();
        }
        if (bean.getStatus() == 0) {
            // The cooldown applies only when AppUtil.isStatusZero() holds and the source is
            // listed; otherwise the button is immediately actionable.
            if (AppUtil.isStatusZero() && sourcesWithCooldown.contains(bean.getSource())) {
                MMKV mmkv = MMKV.defaultMMKV();
                long lastQuestTime = mmkv.getLong(cooldownPrefKeys.get(bean.getSource()), -1);
                long resetTime = lastQuestTime + cooldownMillis.get(bean.getSource());
                // This value is negative while the cooldown is still running. Example: source 2
                // last done 120000 ms ago gives resetTime = now + 180000 and timeToReset =
                // -180000, shown as 03:00. With no stored time, lastQuestTime is -1, resetTime is
                // 299999, and the task reads as available.
                long timeToReset = System.currentTimeMillis() - resetTime;

                // timeToReset小于0代表计时器还没走完，进行时间显示。反之
                if (timeToReset < 0) {
                    timeToReset = Math.abs(timeToReset);

                    long totalSeconds = timeToReset / 1000;
                    long minutes = totalSeconds / 60;
                    long seconds = totalSeconds % 60;

                    String formatted = String.format("%02d:%02d", minutes, seconds);

                    completeBtn.setText(formatted);

                    completeBtn.setTextColor(getContext().getResources().getColor(R.color.white));
                    // Ticks once per second from the remaining time, rewriting the mm:ss text;
                    // onFinish restores the available style and reattaches the tap listener.
                    CountDownTimer timer = new CountDownTimer(timeToReset, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long totalSeconds = millisUntilFinished / 1000;
                            long min = totalSeconds / 60;
                            long ss = totalSeconds % 60;
                            completeBtn.setTextColor(getContext().getResources().getColor(R.color.white));

                            String formatted = String.format("%02d:%02d", min, ss);
                            completeBtn.setText(formatted);
                        }

                        @Override
                        public void onFinish() {
                            completeBtn.setText("去完成");
                            completeBtn.setTextColor(getContext().getResources().getColor(R.color.task_btn_done_text));
                            completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_go_done));
                            root.setOnClickListener(clickListener);
                        }
                    };
                    timer.start();
                    // While counting down, the row has no click listener, so taps do nothing until
                    // onFinish sets one.
                    root.setOnClickListener(null);
                    completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_done));
                    completeBtn.setTag(R.id.videoCountDownTimerKey, timer);
                } else {
                    completeBtn.setText("去完成");
                    completeBtn.setTextColor(getContext().getResources().getColor(R.color.task_btn_done_text));
                    completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_go_done));
                }
            } else {
                completeBtn.setText("去完成");
                completeBtn.setTextColor(getContext().getResources().getColor(R.color.task_btn_done_text));
                completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_go_done));
                // Source 7 overrides the default available style with a white label on the
                // highlight background and the continuous blink.
                if (bean.getSource() == 7) {//提现
                    completeBtn.setText("立即提现");
                    completeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    completeBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_reciver));
                    startBlinkAnimation(completeBtn);
                }
            }
        } else if (bean.getStatus() == 1) {//领取
            completeBtn.setText("立即领取");
            startBlinkAnimation(completeBtn);
            completeBtn.setTextColor(getContext().getResources().getColor(R.color.white));
            completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_reciver));
        } else if (bean.getStatus() == 2) {//已完成
            completeBtn.setText("已完成");
            completeBtn.setTextColor(getContext().getResources().getColor(R.color.white));
            completeBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_done));
        }
        // INVISIBLE rather than GONE keeps the count row's space in the layout while hiding it,
        // whatever the repeat count.
        if (bean.getSource() == 30 || bean.getSource() == 31) {
            totalComplete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces any previous listener; passing null makes openTask ignore row taps.
     */
    public void setOnTaskClickListener(TaskClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Starts an endless 1000 ms scale pulse between 90% and 100% around the view's center,
     * reversing each cycle.
     */
    public final void startBlinkAnimation(View view) {
        Animation existingAnimation = view.getAnimation();
        // A finite animation on the view is cancelled so the blink can take its place; an infinite
        // one is left running.
        if (existingAnimation != null && existingAnimation.getRepeatCount() != Animation.INFINITE) {
            existingAnimation.cancel();
        }
        // A new animation is created only when none is attached or the attached one has ended, so
        // calling this on every bind keeps a running blink instead of restarting it.
        if (existingAnimation == null || existingAnimation.hasEnded()) {
            ScaleAnimation animation = new ScaleAnimation(
                    0.9f, 1.0f, 0.9f, 1.0f, // X和Y轴缩放因子在0.9与1.0之间变化
                    Animation.RELATIVE_TO_SELF, 0.5f,   // pivotX为视图宽度的50%
                    Animation.RELATIVE_TO_SELF, 0.5f    // pivotY为视图高度的50%
            );
            animation.setDuration(1000);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(animation);
        }
    }

    /**
     * Set through setOnTaskClickListener; receives the TaskInfo of a tapped row after openTask's
     * checks pass.
     */
    public interface TaskClickListener {
        void onTaskClick(TaskInfo task);
    }
}
