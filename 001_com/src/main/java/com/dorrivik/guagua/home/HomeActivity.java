/*
 * Runs the main home screen: it builds a fragment for each configured tab, switches between them
 * from the bottom bar, and also tracks charging and drives a timed reward egg over the video tabs.
 * When initData runs, it creates and adds every tab fragment at once, then posts the tab-tip and
 * egg setup so that it runs after the fragments exist. Battery broadcasts and HomeViewModel
 * callbacks update a charge bean held by AppApplication. BatteryHandler loops on that bean every
 * 500 ms and every second, and it keeps looping until its messages are removed. Egg state lives in
 * readState and eggController: video callbacks start and stop a countdown, each finished countdown
 * reports to HomeApi, and the responses redraw the egg. Coin totals from those responses go out as
 * sticky EventBus events.
 */
package com.dorrivik.guagua.home;


import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.lanxi.base.activity.MvvMActivity;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;
import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.basic.ad.RewardAdToastType;
import com.dorrivik.guagua.basic.dialog.GuideDialogFragment;
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment;
import com.dorrivik.guagua.basic.gold.CoinCollectionType;
import com.dorrivik.guagua.basic.gold.NewBeeGiftedCoinFragment;
import com.dorrivik.guagua.basic.gold.RedForVideoFragment;
import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar;
import cn.jzvd.Jzvd;
import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.guagua.customView.jzvd.tiktok.TikTokJzvd;
import com.dorrivik.guagua.databinding.ActivityHomeBinding;
import com.dorrivik.guagua.game.GameFragment;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.home.bean.ReadStateBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean;
import com.dorrivik.guagua.smallvideo.SmallVideoFragment;
import com.dorrivik.guagua.utils.ad.BAdManager;
import com.dorrivik.guagua.utils.browser.BaseBrowserActivity;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.guagua.video.VideoFragment;
import com.dorrivik.guagua.video.adapter.VideoAdapter;
import com.dorrivik.guagua.walk.AbnormalDeviceFragment;
import com.dorrivik.guagua.walk.EntryEnum;
import com.dorrivik.guagua.walk.PermissionAlertDialogFragment;
import com.dorrivik.guagua.walk.bean.CheckRedShowBean;
import com.dorrivik.haha.R;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import app.cache.ObservableCache;
import app.ad.interstitial.RewardAdPresenter;
import app.event.BaseEvent;
import app.event.InitEvent;
import app.reward.ui.FloatTextHelper;
import app.reward.ui.TimerPromptController;
import app.media.PermanentNotification;
import app.media.ServiceLauncher;
import app.model.PriceCount;
import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.util.LoginBalance;
import app.util2.AppUtil;
import app.util2.ApkInfoManager;
import app.util2.BatteryUtils;
import app.util2.ChannelUtils;
import app.util2.DateUtils;
import app.util2.SingletonHelper;
import app.navtabs.EntryCodes;
import app.navtabs.TabConfig;
import app.init.AppInitializer;
import app.apk.channel.UmengHelper;
import app.system.util.AppConfig;
import app.system.util.PermissionUtil;
import ad.device.AdSdk;
import common.util.DayRecord;
import app.event.RxEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class HomeActivity extends MvvMActivity<ActivityHomeBinding, HomeViewModel> implements HomeViewModel.HomeView {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Main-thread Handler that drives two loops that repeat themselves: what == 0 is a one-second
     * charge tick, and what == 1 is a half-second state broadcast. Each message posts the next
     * one, so a loop runs until removeCallbacksAndMessages is called, which reportDischarging and
     * onDestroy both do.
     */
    public static class BatteryHandler extends Handler {

        private final HomeViewModel viewModel;

        /**
         * Counts what == 0 ticks for this handler's whole life, so with one tick per second every
         * 60th tick falls about once a minute.
         */
        private int tickCount = 0;

        /**
         * HomeActivity passes in the result of createViewModel(), which ViewModelProvider resolves
         * to the activity's own HomeViewModel instance.
         */
        public BatteryHandler(HomeViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * Every message, whatever its what value, ends by pushing the charge bean's bonus into
         * AppConfig and refreshing the status-bar notification, so the notification redraws at the
         * rate of both loops combined.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Read fresh on each message because showSyncCharge can replace the bean in
            // AppApplication at any time.
            SyncChargeBean chargeBean = AppApplication.getInstance().getChargeBean();
            if (msg.what == 0) {
                tickCount++;

                // Counting from 1, ticks 60, 120, 180 and so on report the current battery
                // capacity with status "1", so a charging device sends one report per minute.
                if (tickCount % 60 == 0) {
                    BatteryManager manager = (BatteryManager) AppApplication.getInstance().getSystemService(BATTERY_SERVICE);
                    int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    viewModel.submitCoinCollection2("1", System.currentTimeMillis() + "", level + "");
                    AppConfig.setStatusCode(level);
                }

                // Elapsed charge time is kept in milliseconds in the "total_charge_time" store.
                // Each tick adds 1000, so 90 ticks raise it from 0 to 90000. showSyncCharge and
                // resetTipsState set it back to 0 when the day changes.
                SPUtils charge_time = SPUtils.getInstance("total_charge_time", 0);
                long time = charge_time.getLong("charge", 0L);
                time += 1000;
                charge_time.put("charge", time);
                // Posted sticky so that a subscriber that registers later still gets the latest
                // total straight away.
                EventBus.getDefault().postSticky(new RxEvent(RxEvent.CHARGE_TICK, Long.valueOf(time)));
                sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                EventBus.getDefault().postSticky(new RxEvent(RxEvent.CHARGE_STATE, chargeBean));
                sendEmptyMessageDelayed(1, 500);
            }
            // Division is done before multiplication, in the order written.
            AppConfig.setLevel(chargeBean.getBonus() / 100 * 6);

            // 刷新状态栏
            PermanentNotification.getInstance().refresh();
        }
    }

    /**
     * The fragment shown in home_container. switchFragment and showFragment keep it up to date,
     * and onBackPressed reads it.
     */
    private Fragment currentFragment;
    /**
     * Keyed by TAB.getTabName(). initTabs fills it with one fragment per configured tab, so a
     * lookup for a tab that is not configured returns null.
     */
    private final Map<String, Fragment> fragmentMap = new HashMap<>();
    private String pageName;
    /**
     * True while the shown tab is a video tab. Egg prompts and views appear only when it is set.
     */
    private boolean videoTabSelected;
    /**
     * Fixed in initData and never changed afterwards. When false, initVideoEgg returns at once,
     * eggController stays null, and onEvent skips the egg and coin checks.
     */
    private boolean eggEnabled;
    private BatteryHandler batteryHandler;

    private TimerPromptController eggController;
    /**
     * Makes the permission dialog appear at most once per activity instance. initData sets it
     * early when permissions are already granted, so no dialog is shown.
     */
    private boolean eggPermissionChecked;
    /**
     * Set by startEgg even when startEgg returns early, so that loadReadState can start the egg
     * once the first readState arrives. The video pause, error, complete and release callbacks
     * clear it.
     */
    private boolean eggStarted;
    /**
     * Latest server egg state. It stays null until the first successful response, and the egg
     * methods return early while it is null.
     */
    private ReadStateBean readState;
    /**
     * Shared cache passed to every HomeApi egg request. Its onLoadFinished does nothing.
     */
    private ObservableCache<?> readStateCallback;

    /**
     * Called when an egg countdown ends. Reporting the state leads to the next countdown, so the
     * countdown and the report keep looping while a video plays.
     */
    private final TimerPromptController.CountdownListener eggCallback = () -> {
        reportReadState();
    };

    private FrameLayout timerLayout;
    /**
     * Set from DayRecord.getToday and compared with getTodayDate() to find out whether a new day
     * has begun.
     */
    private String todayDate;
    /**
     * Ten values for the short-video tip badge. showTabTips picks one of them at random.
     */
    private static final List<Integer> SHORT_VIDEO_TIP_NUMBERS = Arrays.asList(
            8, 9, 10, 11, 12, 15, 16, 18, 20, 25
    );
    /**
     * Maps each bottom-bar tab to its selection handler. A tab that is missing here is only logged
     * by switchTab, after its fragment has already been shown.
     */
    private final Map<DynamicMainNavigateTabBar.TAB, Runnable> tabActionMap = MapUtils.newHashMap(
            Pair.create(DynamicMainNavigateTabBar.TAB.WALK, (Runnable) this::onWalkTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.MINE, (Runnable) this::onMineTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.MONEY, (Runnable) this::onTaskTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.SHORT_VIDEO, (Runnable) this::onShortVideoTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.SMALL_VIDEO, (Runnable) this::onSmallVideoTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.CARD, (Runnable) this::onCardTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.GAME, (Runnable) this::onGameTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.BROWSER, (Runnable) this::onBrowserTabSelected),
            Pair.create(DynamicMainNavigateTabBar.TAB.WEATHER, (Runnable) this::onWeatherTabSelected)
    );
    /**
     * Guards against starting BatteryHandler's loops twice, since each loop posts its own next
     * message and a second start would double the rate. showSyncCharge sets it and
     * reportDischarging clears it.
     */
    private boolean chargeStarted = false;


    /**
     * 电池状态广播
     * BATTERY_STATUS_CHARGING = 2   设备正在充电。
     * BATTERY_STATUS_DISCHARGING = 3   设备未插接充电器。
     * BATTERY_STATUS_FULL = 5   设备已充满电。
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver in initData also
            // delivers the current state at once.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 是否在充电中
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Statuses other than discharging, charging and full, such as not-charging or
                // unknown, only refresh the notification below.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Unplugging stops the charge loops and reports status "0" with the battery level,
                // which defaults to 0 if the extra is missing.
                if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    // 放电中
                    Log.e("xxxx", "断开 = " + status);
                    reportDischarging(level);
                    AppConfig.setStatusCode(level);
                    AppConfig.setEnabled(false);
                } else if (status == BatteryManager.BATTERY_STATUS_FULL || status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    reportCharging(level);
                    AppConfig.setEnabled(true);
                    AppConfig.setStatusCode(level);
                }
                PermanentNotification.getInstance().refresh();
            }
        }
    };

    /**
     * The order matters here. fragmentMap must be filled by initTabs before the posted showTabTips
     * runs initVideoEgg, and setupTabs sets videoTabSelected before that posted call reads it.
     */
    @Override
    public void initData() {

        ApkInfoManager.INSTANCE.init(getApplicationContext());

        List<DynamicMainNavigateTabBar.TAB> tabs = TabConfig.getTabs();
        DynamicMainNavigateTabBar.TAB selectedTab = chooseInitialTab(tabs);

        // With no walk tab configured, the step notification with id 1000 is cancelled and marked
        // deleted.
        if (!tabs.contains(DynamicMainNavigateTabBar.TAB.WALK)) {
            SPUtils.getInstance().put("step_notification_deleted", true);
            NotificationManagerCompat.from(this).cancel(1000);
        }

        // Cleared before initTabs fills it, so a repeated initData does not keep fragments from an
        // earlier run.
        fragmentMap.clear();
        todayDate = DayRecord.getToday(HomeActivity.this); //当天日期

        //是否开启视频金蛋
        eggEnabled = AppApplication.getInstance().isMineTabAvailable() && TabConfig.containsVideoTab(tabs);
        pageName = getIntent().getStringExtra("page");

        // 弱网络提示
        Intent intent = getIntent();
        if (intent.getBooleanExtra("weak_net", false)) {
            ToastUtils.showShort("当前网络不佳，部分功能可能无法展示");
        }

        // createViewModel() returns the same HomeViewModel instance that is stored in viewModel.
        batteryHandler = new BatteryHandler(createViewModel());
        // 已经有权限的话不需要弹出窗口
        if (PermissionUtil.hasRuntimePermissions()) {
            // Skipping the permission dialog here also means initAfterPermission does not run;
            // only requestUserData is called.
            eggPermissionChecked = true;
            viewModel.requestUserData();
        }
        // Reset on every creation, so the "play any video" prompt in updateEggTips can show once
        // per activity instance.
        MMKV.defaultMMKV().encode("is_video_tips_showed", false);

        EventBus.getDefault().register(this);
        // Its posted showTabTips, which also calls initVideoEgg, runs only after initData returns,
        // by which time initTabs and setupTabs have run.
        resetTipsState();
        initTabs(tabs, selectedTab);
        setupTabs(selectedTab);

        checkCalendarPermission();

        // 来监听电池广播
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Unregistered in onDestroy.
        registerReceiver(batteryReceiver, filter);

        ServiceLauncher.reserved(false);
        ServiceLauncher.startService2();
    }


    /**
     * On a successful response, the first non-null state triggers a delayed startEgg if a video
     * began playing before the state was loaded. A null response or null data is ignored, and
     * errors are only printed.
     */
    private void loadReadState() {
        // 请求阅读状态
        HomeApi.getInstance().getReadState(new BaseObserver<BaseResponse<ReadStateBean>>(readStateCallback) {

            @Override
            public void onNext(BaseResponse<ReadStateBean> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                ReadStateBean oldState = readState;
                readState = response.getData();
                // oldState being null means this is the first state received. If a video callback
                // already called startEgg, eggStarted is true and the egg start is replayed now
                // that readState is known.
                if (oldState == null && eggStarted) {
                    startEgg();
                }
                eggController.bindReadState(readState, videoTabSelected);
                updateEggTips();
                // The egg notice is scheduled only when the egg is ready, it does not wait for the
                // video to finish, and a video tab is showing.
                if (eggController.isEggShown() && !eggController.isOpenEggAfterVideo() && videoTabSelected) {
                    eggController.scheduleEggNotify();
                }
            }

            @Override
            public void handleError(@NonNull ExceptionHandle.ResponseThrowable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Runs when a countdown ends. The response decides whether the egg is ready to open or whether
     * a coin float shows and, after 900 ms, the next countdown starts.
     */
    private void reportReadState() {
        HomeApi.getInstance().reportState(new BaseObserver<BaseResponse<ReadStateBean>>(readStateCallback) {

            @Override
            public void onNext(BaseResponse<ReadStateBean> response) {
                if (response == null) {
                    return;
                }
                // readState can become null here. The branch below is skipped in that case, so
                // nothing is redrawn.
                readState = response.getData();
                if (readState != null) {
                    // The "is_first_report" flag defaults to true, so the 4-second prompt shows
                    // only on the first report for this install.
                    if (MMKV.defaultMMKV().getBoolean("is_first_report", true)) {
                        MMKV.defaultMMKV().encode("is_first_report", false);
                        String prompt = String.format(Locale.getDefault(), "恭喜已领取%d金币，可提现", readState.getAmount());
                        eggController.showPromptWithDelay(prompt, 4000L);
                    }
                    CoinCollectionResultBean bean = readState.getCollectionResult();
                    if (bean != null) {
                        PriceCount count = new PriceCount(bean.getTotalCoins(), bean.getValuation());
                        EventBus.getDefault().postSticky(count);
                    }
                    eggController.bindReadState(readState, videoTabSelected);
                    // When the egg is ready, the countdown stops and the egg view is shown in
                    // place of a new round.
                    if (readState.isOpenEgg()) {
                        eggController.cancelCountdown();
                        eggController.showEggView(videoTabSelected);
                        if (!eggController.isOpenEggAfterVideo()) {
                            eggController.scheduleEggNotify();
                        }
                    } else {
                        //显示金币+数量
                        FloatTextHelper.showFloatText(HomeActivity.this, timerLayout,
                                eggController.getDragView(), readState.getAmount(), 0);
                        // The controller is reset before the float text's delay runs, and the egg
                        // view and countdown are set up again afterwards.
                        eggController.reset();
                        // The lambda reads the readState and eggStarted fields when it runs, 900
                        // ms later, not when it was posted, so a pause during that time leaves the
                        // countdown cancelled.
                        new Handler().postDelayed(() -> {
                            if (readState.isShowEgg()) {
                                if (MMKV.defaultMMKV().getBoolean("is_first_egg", true)) {
                                    MMKV.defaultMMKV().encode("is_first_egg", false);
                                    eggController.showPromptWithDelay("转完1圈后可以砸金蛋领大奖", 4000L);
                                }
                                eggController.showBeforeEggView();
                            }
                            if (eggStarted) {
                                // Duration is in seconds and converted to milliseconds, so a
                                // duration of 30 becomes a 30000 ms countdown.
                                eggController.startCountdown(readState.getDuration() * 1000, eggCallback);
                            } else {
                                eggController.cancelCountdown();
                            }
                        }, 900);
                    }
                }
            }

            @Override
            public void handleError(@NonNull ExceptionHandle.ResponseThrowable throwable) {
                Log.e(TAG, String.format("report error, code: %d, message: %s", throwable.code, throwable.getMessage()));
            }
        });
    }

    /**
     * Claims the opened egg. A true argument pauses the visible players while the result dialog is
     * open; onEggClick passes true when no ad is shown, and onTaskAdComplete passes false after
     * the ad.
     */
    private void reportEggAward2(boolean isBrand) {
        Fragment smallVideoFragment = fragmentMap.get(DynamicMainNavigateTabBar.TAB.SMALL_VIDEO.getTabName());
        Fragment shortVideoFragment = fragmentMap.get(DynamicMainNavigateTabBar.TAB.SHORT_VIDEO.getTabName());
        // Auto-resume is turned off on both video fragments before the request and is left off, so
        // playback resumes only through the dialog's callbacks below.
        if (smallVideoFragment != null) {
            ((SmallVideoFragment) smallVideoFragment).setShouldResumePlay(false);
        }
        if (shortVideoFragment != null) {
            ((VideoFragment) shortVideoFragment).setAutoResume(false);
        }
        // Errors are ignored, so on failure readState and the egg view stay as they were.
        HomeApi.getInstance().reportEggAward(new BaseObserver<BaseResponse<ReadStateBean>>(readStateCallback) {

            @Override
            public void onNext(BaseResponse<ReadStateBean> response) {
                if (response == null) {
                    return;
                }
                readState = response.getData();
                if (readState == null) {
                    return;
                }
                eggController.bindReadState(readState, videoTabSelected);
                eggController.reset();
                if (readState != null) {
                    if (MMKV.defaultMMKV().getBoolean("is_first_reported_egg", true)) {
                        MMKV.defaultMMKV().encode("is_first_reported_egg", false);
                        eggController.showPromptWithDelay("砸更多金蛋，领更大红包", 3000L);
                    }
                }
                // Only the fragment that is not hidden is paused or resumed. Each video tab uses
                // its own player class, so each needs its own static call.
                if (isBrand) {
                    if (smallVideoFragment != null && !smallVideoFragment.isHidden()) {
                        TikTokJzvd.goOnPlayOnPause();
                    }

                    if (shortVideoFragment != null && !shortVideoFragment.isHidden()) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
                // The result dialog opens only when the response includes a collection result.
                // Both its continue and close callbacks resume whichever player is visible.
                CoinCollectionResultBean bean = readState.getCollectionResult();
                if (bean != null) {
                    PriceCount count = new PriceCount(bean.getTotalCoins(), bean.getValuation());
                    EventBus.getDefault().postSticky(count);
                    CoinCollectionResultFragment resultFragment =
                            CoinCollectionResultFragment.newInstance(0, null, "", bean, CoinCollectionType.EGG, () -> {
                                //continue
                                if (smallVideoFragment != null && !smallVideoFragment.isHidden()) {
                                    TikTokJzvd.goOnPlayOnResume();
                                }

                                if (shortVideoFragment != null && !shortVideoFragment.isHidden()) {
                                    Jzvd.goOnPlayOnResume();
                                }
                            }, () -> {
                                //关闭
                                if (smallVideoFragment != null && !smallVideoFragment.isHidden()) {
                                    TikTokJzvd.goOnPlayOnResume();
                                }

                                if (shortVideoFragment != null && !shortVideoFragment.isHidden()) {
                                    Jzvd.goOnPlayOnResume();
                                }
                            });
                    resultFragment.showIn(HomeActivity.this, "home");
                }
            }

            @Override
            public void handleError(@NonNull ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    public void showSignText(int count) {
        binding.mainNavTabBar.setSignViewText(count);
    }

    public void hideSignText() {
        binding.mainNavTabBar.setSignViewTextGone();
    }

    public void resetShortVideoTab() {
        binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.SHORT_VIDEO);
    }

    public void resetSmallVideoTab() {
        binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.SMALL_VIDEO);
    }

    public void resetCardTab() {
        binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.CARD);
    }

    public void resetGameTab() {
        binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.GAME);
    }

    /** Whether the video egg is on; the home then asks the new-user red packet itself. */
    public boolean isEggEnabled() {
        return eggEnabled;
    }

    private void checkCoinCollected() {
        // The flag defaults to true, so the sync-charge fetch runs only after something has
        // explicitly stored false.
        boolean needFetch = !SPUtils.getInstance().getBoolean("login_gifted_coin_collected", true);
        if (needFetch) {
            viewModel.fetchSyncCharge();
        }
    }

    /**
     * 砸蛋任务处理
     */
    private void startEgg() {
        // Set before the checks so that a call that returns early is still recorded for
        // loadReadState.
        eggStarted = true;
        // Without status zero, or before readState arrives, no countdown starts.
        if (!AppUtil.isStatusZero()) {
            return;
        }
        if (readState == null) {
            return;
        }
        // The first play on this install shows the 4-second rules prompt and stores the flag.
        // Later plays only close a stray popup when the egg is not showing.
        if (SPUtils.getInstance().getBoolean("is_first_playing", true) && AppUtil.isStatusZero()) {
            eggController.dismissPop();
            eggController.showPromptWithDelay("每转1圈领金币，3圈后领大红包", 4000L);
            SPUtils.getInstance().put("is_first_playing", false);
        } else if (!eggController.isEggShown()) {
            eggController.dismissPop();
        }
        if (readState.isShowEgg()) {
            eggController.showBeforeEggView();
        }
        // An egg that is already open needs no countdown. Otherwise a new round of
        // readState.getDuration() seconds starts.
        if (readState.isOpenEgg()) {
            eggController.cancelCountdown();
        } else {
            eggController.startCountdown(readState.getDuration() * 1000, eggCallback);
        }
    }

    /**
     * Only a video tab restores the egg view. Other tabs keep it hidden through resetEggState.
     */
    public void resumeEggTimer() {
        if (eggController != null && videoTabSelected) {
            //还原动画
            eggController.showView();
        }
    }

    /**
     * Runs from showTabTips, after initTabs, so both video fragments can be found in fragmentMap.
     * Either one may be null if its tab is not configured.
     */
    private void initVideoEgg() {
        if (!eggEnabled) {
            return;
        }
        Fragment gifFragment = fragmentMap.get(DynamicMainNavigateTabBar.TAB.SHORT_VIDEO.getTabName());
        Fragment videoFragment = fragmentMap.get(DynamicMainNavigateTabBar.TAB.SMALL_VIDEO.getTabName());
        // timer_ll hosts the prompt and egg views, and reportReadState later draws the coin float
        // text over it too.
        timerLayout = findViewById(R.id.timer_ll);
        // A new cache is made for each call to initVideoEgg, and every later HomeApi egg request
        // is tied to this instance.
        readStateCallback = new ObservableCache<Object>() {
            @Override
            public void onLoadFinished() {
            }
        };
        eggController = TimerPromptController.create();
        eggController.attachPrompt(this, timerLayout);
        // A single listener is shared by both video fragments. Start and playing events start the
        // egg, and every other event stops the countdown.
        OnVideoListener videoListener = new OnVideoListener() {
            @Override
            public void videoStart() {
                Log.e("Main", "videoStart");
                startEgg();
            }

            @Override
            public void videoPlaying() {
                Log.e("Main", "videoPlaying");
                startEgg();
            }

            @Override
            public void videoPause() {
                Log.e("Main", "videoPause");
                eggStarted = false;
                eggController.cancelCountdown();
            }

            @Override
            public void videoError() {
                Log.e("Main", "videoError");
                eggStarted = false;
                eggController.cancelCountdown();
            }

            // Once the video ends, a "paused" prompt shows unless the egg is already open.
            @Override
            public void videoComplete() {
                Log.e("Main", "videoComplete");
                eggStarted = false;
                eggController.cancelCountdown();
                if (readState == null) {
                    return;
                }
                if (!readState.isOpenEgg()) {
                    eggController.showPrompt("转圈暂停了，看下一个视频继续转");
                }
            }

            @Override
            public void videoRelease() {
                Log.e("Main", "videoRelease");
                eggStarted = false;
                eggController.cancelCountdown();
            }
        };

        if (gifFragment != null) {
            ((VideoFragment) gifFragment).setVideoListener(videoListener);
        }
        if (videoFragment != null) {
            ((SmallVideoFragment) videoFragment).setVideoListener(videoListener);
        }

        eggController.setListener((isOpen, isBrand) -> {
            onEggClick(isOpen, isBrand);
        });
        // Without status zero, the egg shows a login label and does not load state; onEvent loads
        // it later, after login.
        if (AppUtil.isStatusZero()) {
            loadReadState();
        } else {
            eggController.setBottomText("登录领金币");
        }
        // Hides prompts that are not needed when the first tab is not a video tab.
        if (!videoTabSelected) {
            resetEggState();
        }
    }

    /**
     * What a tap does depends on status and the egg. Without status zero it opens the login
     * screen. A closed egg opens the wallet page in the in-app browser. An open egg is claimed,
     * after a reward ad when isBrand is true and straight away when it is false.
     */
    private void onEggClick(boolean isOpen, boolean isBrand) {
        UmengHelper.onEvent("egg_click");
        if (AppUtil.isStatusZero()) {
            if (isOpen) {
                // The ad's completion callback, onTaskAdComplete, claims the egg with pausing
                // turned off.
                if (isBrand) {
                    RewardAdPresenter.create("task_info", this::onTaskAdComplete).showAd(HomeActivity.this);
                } else {
                    reportEggAward2(true);
                }
            } else {
                UmengHelper.recordEventWithLabel("withdraw_click", "egg");
                Intent intent = new Intent(HomeActivity.this, BaseBrowserActivity.class);
                intent.putExtra("url", "https://app.example/#/wallet");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(HomeActivity.this, LoginMainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs after the reward ad finishes. It closes the popup and claims the egg without pausing
     * the players.
     */
    private void onTaskAdComplete() {
        eggController.dismissPop();
        reportEggAward2(false);
    }


    /**
     * Does nothing unless the mine tab is available. If the guide flag is set, the guide data is
     * requested once per install and no login is forced; otherwise an unset status opens the login
     * screen with "force" set to true.
     */
    private void checkGuideLogin() {
        if (!AppApplication.getInstance().isMineTabAvailable()) {
            return;
        }
        boolean showGuide = SPUtils.getInstance().getBoolean("login_show_guide", false);
        if (showGuide) {
            boolean firstInstall = SPUtils.getInstance().getBoolean("is_first_install", true);
            if (firstInstall) {
                viewModel.requestGuideData();
                SPUtils.getInstance().put("is_first_install", false);
            }
            return;
        }
        if (AppUtil.isStatusUnset()) {
            Intent intent = new Intent(this, LoginMainActivity.class);
            intent.putExtra("force", true);
            startActivity(intent);
        }
    }

    /**
     * The guard flag is set before the check, so even with permissions missing the dialog appears
     * once per activity instance.
     */
    private void checkPermissionDialog() {
        if (eggPermissionChecked) {
            return;
        }
        eggPermissionChecked = true;
        if (!PermissionUtil.hasRuntimePermissions()) {
            // Used for both dialog actions, so initAfterPermission runs whichever one the user
            // picks.
            Runnable runnable = HomeActivity.this::initAfterPermission;
            PermissionAlertDialogFragment fragment = PermissionAlertDialogFragment.newInstance(this, runnable, runnable);
            fragment.showFromContext();
        }
    }

    /**
     * Stores the device id, loads user data, clears and preloads ads, then posts a sticky
     * BaseEvent for subscribers that wait on permission setup.
     */
    private void initAfterPermission() {
        AppInitializer.saveDeviceId(this);
        viewModel.requestUserData();
        VideoAdapter.destroyAllAds();
        VideoAdapter.doNothing();
        RewardAdPresenter.createLoadOnly().preloadSigmobAd(this);
        EventBus.getDefault().postSticky(new BaseEvent());
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * A NewInstanceFactory needs a public no-argument HomeViewModel constructor, and the provider
     * returns the same instance for this activity each time.
     */
    @Override
    public HomeViewModel createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeViewModel.class);
    }


    @Override
    public void reloadData() {

    }

    /*********************************************** ViewModel请求回调 ************************************************/
    @Override
    public void showCoinCollection(CoinCollectionResultBean data) {
        // A null result shows nothing and leaves the collected flag unset.
        if (data == null) {
            return;
        }
        NewBeeGiftedCoinFragment.create(data, NewBeeGiftedCoinFragment.Type.NORMAL).show(HomeActivity.this);
        SPUtils.getInstance().put("login_gifted_coin_collected", true);
    }

    /**
     * Stores the server's charge bean globally and starts BatteryHandler's loops when the server
     * says status "1" and they are not running yet. In every other case it broadcasts the bean
     * once.
     */
    @Override
    public void showSyncCharge(SyncChargeBean chargeBean) {
        todayDate = DayRecord.getToday(HomeActivity.this);

        // todayDate was just refreshed from DayRecord. If it differs from the formatted current
        // date, the stored charge time goes back to 0 before counting resumes.
        if (!getTodayDate().equals(todayDate)) {
            Log.e("total_charge_time", "getTodayDate-");
            SPUtils.getInstance("total_charge_time", 0).put("charge", 0L);
        }
        AppApplication.getInstance().setChargeBean(chargeBean);

        // The state loop starts at 500 ms and the tick loop at 1000 ms. chargeStarted stops a
        // second sync from starting them again, and a repeated "1" falls through to the single
        // broadcast.
        if ("1".equals(chargeBean.getStatus()) && !chargeStarted) {
            //正在充电
            batteryHandler.sendEmptyMessageDelayed(1, 500);
            batteryHandler.sendEmptyMessageDelayed(0, 1000);
            chargeStarted = true;
        } else {
            //未充电
            EventBus.getDefault().postSticky(new RxEvent(RxEvent.CHARGE_STATE, AppApplication.getInstance().getChargeBean()));
        }
    }

    /**
     * Only a collectable red point does anything. If it needs a video, the reward ad and
     * showNewBeeGift follow; if not, the view model fetches it directly.
     */
    @Override
    public void showRedPoint(CheckRedShowBean redShow) {
        if (redShow.getCanBeCollected()) {
            if (redShow.getNeedVideo()) {
                //看视频领取
                RedForVideoFragment.create(this::showNewBeeAd).show(HomeActivity.this);
            } else {
                //直接领取
                viewModel.fetchRedPoint();
            }
        }
    }

    @Override
    public void showGuide(TotalGuideDataBean data) {
        GuideDialogFragment.create(data).show(HomeActivity.this);
    }


    /**
     * When AppUtil.isStatusTwoOrThree() is true (login status 2 or 3), only the abnormal-device
     * dialog shows, and none of the follow-up work runs.
     */
    @Override
    public void onLoginSuccess() {
        if (AppUtil.isStatusTwoOrThree()) {
            AbnormalDeviceFragment.newInstance().show(this);
        } else {
            checkGuideLogin();
            resumeEggTimer();
            // This InitEvent is handled by onEvent in this activity, which reports the battery
            // state and loads the egg state.
            if (AppUtil.isStatusZero()) {
                EventBus.getDefault().postSticky(new InitEvent("home init"));
            }
        }
    }

    /************************************************ 页面切换相关 ************************************************/
    /**
     * 设置tab事件
     *
     * @param currentTab
     * @param newTab
     */
    private void switchTab(DynamicMainNavigateTabBar.TAB currentTab,
                           DynamicMainNavigateTabBar.TAB newTab) {
        // A null tab from the bar is ignored, and no fragment switch or handler runs.
        if (currentTab == null || newTab == null) {
            return;
        }

        // The fragment is switched before the handler lookup, so an unmapped tab still shows its
        // fragment.
        Fragment newFragment = fragmentMap.get(newTab.getTabName());
        switchFragment(currentFragment, newFragment);

        Runnable action = tabActionMap.get(newTab);
        if (action == null) {
            Log.e("home", "wrong tab: " + newTab);
            return;
        }

        action.run();
    }

    private void onWeatherTabSelected() {
        UmengHelper.onEvent("weather_tab_view");
        if (!MMKV.defaultMMKV().getBoolean("is_weather_video_tips_show", false)) {
            binding.mainNavTabBar.setWeatherTipsGone();
            MMKV.defaultMMKV().encode("is_weather_video_tips_show", true);
        }
        videoTabSelected = false;
        resetEggState();
    }

    private void onBrowserTabSelected() {
        UmengHelper.onEvent("browser_tab_view");
        videoTabSelected = false;
        resetEggState();
    }

    private void onWalkTabSelected() {
        UmengHelper.onEvent("walk_tab_view");
        videoTabSelected = false;
        resetEggState();
    }

    /**
     * The six tip flags are cleared on every creation, so tab tips come back each launch. The
     * daily counters below are cleared only when DayRecord's date differs from the formatted
     * current date.
     */
    private void resetTipsState() {
        MMKV.defaultMMKV().encode("is_sport_tips_show", false);
        MMKV.defaultMMKV().encode("is_game_tips_show", false);
        MMKV.defaultMMKV().encode("is_novel_tips_show", false);
        MMKV.defaultMMKV().encode("is_small_video_tips_show", false);
        MMKV.defaultMMKV().encode("is_short_video_tips_show", false);
        MMKV.defaultMMKV().encode("is_weather_video_tips_show", false);
        if (!getTodayDate().equals(todayDate)) {
            //重置显示对话框次日重置
            MMKV.defaultMMKV().encode("is_charged", false);
            MMKV.defaultMMKV().encode("is_showed_tuiaad", false);
            MMKV.defaultMMKV().encode("bsbc_time", 0L);
            MMKV.defaultMMKV().encode("is_showed_achievement", false);
            MMKV.defaultMMKV().encode("sp_zhb", 0L);
            //充电时间清空
            SPUtils.getInstance("total_charge_time", 0).put("charge", 0L);

            //记录天数清空
            DayRecord.reset(HomeActivity.this, 0);

        }
        // Posted to the root view so that the tips, and initVideoEgg inside showTabTips, run after
        // initData has finished building the tabs.
        binding.getRoot().post(this::showTabTips);
    }

    private void showTabTips() {
        if (MMKV.defaultMMKV().getBoolean("is_sport_tips_show", false)) {
            binding.mainNavTabBar.setCardTipsGone();
        } else {
            binding.mainNavTabBar.setCardTipsShow();
        }
        if (MMKV.defaultMMKV().getBoolean("is_game_tips_show", false)) {
            binding.mainNavTabBar.setGameTipsGone();
        } else {
            binding.mainNavTabBar.setGameTipsShow();
        }
        if (MMKV.defaultMMKV().getBoolean("is_novel_tips_show", false)) {
            binding.mainNavTabBar.setNovelTipsGone();
        } else {
            binding.mainNavTabBar.setNovelTipsShow();
        }
        if (MMKV.defaultMMKV().getBoolean("is_small_video_tips_show", false)) {
            binding.mainNavTabBar.setSmallVideoTipsGone();
        } else {
            binding.mainNavTabBar.setSmallVideoTipsShow();
        }
        if (MMKV.defaultMMKV().getBoolean("is_short_video_tips_show", false)) {
            binding.mainNavTabBar.setShortVideoTipsGone();
        } else {
            // nextInt(10) returns an index from 0 to 9. For example, index 3 selects 11, and the
            // badge shows "11".
            int size = SHORT_VIDEO_TIP_NUMBERS.size();
            int nextRandom = new Random().nextInt(size);
            int randomTipNumber = SHORT_VIDEO_TIP_NUMBERS.get(nextRandom);
            binding.mainNavTabBar.setShortVideoTipsText(Integer.toString(randomTipNumber));
        }
        if (MMKV.defaultMMKV().getBoolean("is_weather_video_tips_show", false)) {
            binding.mainNavTabBar.setWeatherTipsGone();
        } else {
            binding.mainNavTabBar.setWeatherTipsShow();
        }
        // Egg setup is chained here so that it runs after the tips on the same posted call.
        initVideoEgg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog is considered only when the mine tab is available, and at most
        // once because of eggPermissionChecked.
        if (AppApplication.getInstance().isMineTabAvailable()) {
            checkPermissionDialog();
        }
    }

    /**
     * Removes every pending BatteryHandler message, which stops both loops. It then marks the
     * shared bean "0" so a later sync can start them again, and reports the level.
     */
    private void reportDischarging(int level) {
        batteryHandler.removeCallbacksAndMessages(null);
        chargeStarted = false;
        SyncChargeBean bean = AppApplication.getInstance().getChargeBean();
        if (bean != null) {
            bean.setStatus("0");
        }
        // Unlike reportCharging, this report does not check login status.
        viewModel.submitCoinCollection2("0", System.currentTimeMillis() + "", level + "");
    }

    /**
     * Marks the shared bean "1" and reports once, only with status zero and only while the loops
     * are not running. Starting the loops is left to showSyncCharge.
     */
    private void reportCharging(int level) {
        SyncChargeBean bean = AppApplication.getInstance().getChargeBean();
        if (bean != null) {
            bean.setStatus("1");
        }
        if (AppUtil.isStatusZero()) {
            //充电中调用接口反馈服务端
            if (!chargeStarted) {
                viewModel.submitCoinCollection2("1", System.currentTimeMillis() + "", level + "");
            }
        }
    }


    /**
     * Creates every tab fragment in a single transaction, so they all stay in memory and switching
     * only hides and shows them. Any exception, such as a fragment class with no public
     * no-argument constructor, is printed, and the transaction is not committed.
     */
    private void initTabs(List<DynamicMainNavigateTabBar.TAB> tabs, DynamicMainNavigateTabBar.TAB currentTab) {
        binding.mainNavTabBar.initView(tabs);
        try {
            // 设置初始Fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = new ArrayList<>(tabs.size());
            for (DynamicMainNavigateTabBar.TAB tab : tabs) {
                // Class.newInstance calls the public no-argument constructor.
                Fragment fragment = (Fragment) tab.getFragmentClass().newInstance();
                fragments.add(fragment);
                fragmentMap.put(tab.getTabName(), fragment);
                transaction.add(R.id.home_container, fragment);
            }

            // 过滤无效entry
            Iterator<String> iterator = EntryCodes.getCodesOrDefault().iterator();
            // Removes from the code collection any entry code with no EntryEnum and any entry
            // whose named tab has no fragment. An entry with an empty tab name is kept.
            while (iterator.hasNext()) {
                String next = iterator.next();
                EntryEnum entry = EntryEnum.getEntry(next);
                if (entry == null || (!TextUtils.isEmpty(entry.getTab()) && fragmentMap.get(entry.getTab()) == null)) {
                    iterator.remove();
                }
            }

            // All fragments except the selected one are hidden. Later switches go through
            // switchFragment and rely on these fragments already being added.
            currentFragment = fragmentMap.get(currentTab.getTabName());
            transaction.show(currentFragment);
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != currentFragment) {
                    transaction.hide(fragment);
                }
            }

            // commitAllowingStateLoss does not throw if this runs after the instance state is
            // saved.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkCalendarPermission() {
        // The sign-in notice needs both the calendar write permission and the "sign_remind"
        // preference.
        if (PermissionUtil.hasPermission("android.permission.WRITE_CALENDAR") && SPUtils.getInstance().getBoolean("sign_remind")) {
            AppUtil.showSignInNotice(this);
        }
    }


    private void setupTabs(DynamicMainNavigateTabBar.TAB currentTab) {
        // Set from the first tab only; the "cards" and "walk" page overrides below do not change
        // it.
        videoTabSelected = TabConfig.containsVideoTab(Collections.singletonList(currentTab));
        //设置tab点击事件
        binding.mainNavTabBar.setOnTabSelectedListener(this::switchTab);
        binding.mainNavTabBar.resetView(currentTab);
        // 处理特殊页面的嵌套
        if (currentFragment != null) {
            // An intent "page" of "cards" or "walk" shows that fragment and highlights its tab,
            // but only when that tab is configured. The tab's handler in tabActionMap is not run.
            if ("cards".equals(pageName) && fragmentMap.get(DynamicMainNavigateTabBar.TAB.CARD.getTabName()) != null) {
                showFragment(currentFragment, fragmentMap.get(DynamicMainNavigateTabBar.TAB.CARD.getTabName()));
                binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.CARD);
            } else if ("walk".equals(pageName) && fragmentMap.get(DynamicMainNavigateTabBar.TAB.WALK.getTabName()) != null) {
                showFragment(currentFragment, fragmentMap.get(DynamicMainNavigateTabBar.TAB.WALK.getTabName()));
                binding.mainNavTabBar.resetView(DynamicMainNavigateTabBar.TAB.WALK);
            }
        }
    }


    /**
     * The first visit hides the tip and stores its flag, then marks a video tab as selected so the
     * egg view and prompts can return.
     */
    private void onSmallVideoTabSelected() {
        UmengHelper.onEvent("mvideo_tab_view");
        if (!MMKV.defaultMMKV().getBoolean("is_small_video_tips_show", false)) {
            binding.mainNavTabBar.setSmallVideoTipsGone();
            MMKV.defaultMMKV().encode("is_small_video_tips_show", true);
        }
        videoTabSelected = true;
        resumeEggTimer();
        updateEggTips();
    }

    private void onShortVideoTabSelected() {
        UmengHelper.onEvent("home_tab_view");
        //红点
        if (!MMKV.defaultMMKV().getBoolean("is_short_video_tips_show", false)) {
            binding.mainNavTabBar.setShortVideoTipsGone();
            MMKV.defaultMMKV().encode("is_short_video_tips_show", true);
        }
        // Asks the short-video fragment to refresh its current child each time the tab is
        // selected.
        Fragment fragment = fragmentMap.get(DynamicMainNavigateTabBar.TAB.SHORT_VIDEO.getTabName());
        if (fragment != null) {
            ((VideoFragment) fragment).refreshCurrentChild();
        }
        videoTabSelected = true;
        resumeEggTimer();
        updateEggTips();
    }

    /**
     * Needs status zero, a video tab and an egg controller. A ready egg is redrawn; otherwise the
     * play-a-video prompt shows once, because its flag is cleared in initData.
     */
    private void updateEggTips() {
        boolean isShown = MMKV.defaultMMKV().getBoolean("is_video_tips_showed", false);
        if (AppUtil.isStatusZero() && videoTabSelected && eggController != null) {
            if (eggController.isEggShown()) {
                eggController.showEggView(true);
            } else {
                if (!isShown) {
                    eggController.showPrompt("播放任意视频领金币，下滑看更多");
                    MMKV.defaultMMKV().encode("is_video_tips_showed", true);
                }
            }
        }
    }

    private void onCardTabSelected() {
        UmengHelper.onEvent("card_tab_view");
        if (!MMKV.defaultMMKV().getBoolean("is_sport_tips_show", false)) {
            binding.mainNavTabBar.setCardTipsGone();
            MMKV.defaultMMKV().encode("is_sport_tips_show", true);
        }
        videoTabSelected = false;
        resetEggState();
    }


    private void onGameTabSelected() {
        UmengHelper.onEvent("game_tab_view");
        if (!MMKV.defaultMMKV().getBoolean("is_game_tips_show", false)) {
            binding.mainNavTabBar.setGameTipsGone();
            MMKV.defaultMMKV().encode("is_game_tips_show", true);
        }
        videoTabSelected = false;
        resetEggState();
    }


    private void onMineTabSelected() {
        UmengHelper.onEvent("mine_tab_view");
        videoTabSelected = false;
        resetEggState();
    }

    /**
     * After the new-user reward ad completes, the grant handler waits for the view model result
     * through showNewBeeGift.
     */
    private void showNewBeeAd() {
        RewardAdPresenter.create("task_info", () -> {
            onNewBeeRewardGranted();
        }, RewardAdToastType.NEW_BEE).showAd(HomeActivity.this);
    }


    private void onTaskTabSelected() {
        UmengHelper.onEvent("tast_tab_view");
        videoTabSelected = false;
        resetEggState();
    }

    /**
     * 新人红包任务处理
     */
    private void onNewBeeRewardGranted() {
        // Registers a result callback on the view model rather than requesting directly.
        // showNewBeeGift runs when the view model delivers the coin result.
        viewModel.registerEventListener(this::showNewBeeGift);
    }

    /**
     * 新人红包领取成功弹窗
     *
     * @param data
     */
    private void showNewBeeGift(CoinCollectionResultBean data) {
        // Marks the new-user coins as collected so that checkCoinCollected stops fetching them.
        UmengHelper.recordEventWithEntities("video_finish", new UmengEntity("source", "xinrenhongbao"));
        SPUtils.getInstance().put("login_gifted_coin_collected", true);
        NewBeeGiftedCoinFragment.create(data, NewBeeGiftedCoinFragment.Type.VIDEO).show(HomeActivity.this);
    }

    /**
     * Does nothing before initVideoEgg creates the controller or when the egg is disabled.
     */
    public void resetEggState() {
        if (eggController != null) {
            eggController.hidePrompt();
            eggController.dismissPop();
        }
    }


    @Override
    public void onBackPressed() {
        if (currentFragment == null) {
            super.onBackPressed();
        } else if (currentFragment instanceof GameFragment) {
            GameFragment gameFragment = (GameFragment) currentFragment;
            // Back goes to the game page's own history first, and leaves the activity only when
            // there is none.
            if (gameFragment.canGoBack()) {
                gameFragment.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 悬浮条金额显示接收
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(PriceCount event) {
        // Sticky subscription, so the latest PriceCount posted by the egg responses is applied
        // even if it was posted before registration.
        LoginBalance.setLoginBalance(event.getCount());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops BatteryHandler's self-repeating loops so they do not keep posting after the
        // activity is gone.
        if (batteryHandler != null) {
            //防止内存泄漏
            batteryHandler.removeCallbacksAndMessages(null);
        }
        if (eggController != null) {
            eggController.release();
        }
        try {
            // Reads the static field "observerHashMap" (get with a null target) and clears it when
            // it holds a Map. A missing field or access error is only printed.
            Field field = FoxListenerManager.class.getDeclaredField("observerHashMap");
            field.setAccessible(true);
            Object mapObject = field.get(null);
            if (mapObject instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) mapObject;
                map.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(HomeActivity.this);
        unregisterReceiver(batteryReceiver);
        SingletonHelper.getInstance().reset();
        AdSdk.getInstance(this).destroy();
        BAdManager.release();
    }

    /**
     * 切换到某个tab
     *
     * @param currentFragment
     * @param newFragment
     */
    private void switchFragment(Fragment currentFragment, Fragment newFragment) {
        // A null argument or the same fragment leaves everything as it is. The parameter hides the
        // field, and the field is updated at the end.
        if (currentFragment == null || newFragment == null || currentFragment == newFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment that has not been added yet is added to home_container, and one that was
        // added in initTabs is shown.
        if (!newFragment.isAdded()) {
            transaction.hide(currentFragment);
            transaction.add(R.id.home_container, newFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment);
            transaction.show(newFragment).commitAllowingStateLoss();
        }
        this.currentFragment = newFragment;
    }

    /**
     * Starts from TabConfig's selected tab. For channels with the wt prefix that include the
     * weather tab, the first open each day chooses weather instead.
     */
    private DynamicMainNavigateTabBar.TAB chooseInitialTab(List<DynamicMainNavigateTabBar.TAB> tabs) {
        DynamicMainNavigateTabBar.TAB selectedTab = TabConfig.getSelectedTab();
        if (ChannelUtils.hasWtPrefix()) {
            DynamicMainNavigateTabBar.TAB weatherTab = DynamicMainNavigateTabBar.TAB.WEATHER;
            if (tabs.contains(weatherTab)) {
                // The key contains today's date, so each day gets a new key that defaults to true
                // and is set to false after the first use.
                String key = "daily-first-open-" + DateUtils.getTodayString();
                if (MMKV.defaultMMKV().getBoolean(key, true)) {
                    MMKV.defaultMMKV().encode(key, false);
                    selectedTab = weatherTab;
                }
            }
        }
        return selectedTab;
    }

    /**
     * Unlike switchFragment, this accepts a null current fragment and does not check newFragment,
     * so setupTabs looks the target up in fragmentMap before calling it.
     */
    private void showFragment(Fragment currentFragment, Fragment newFragment) {
        if (currentFragment == newFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(newFragment).commitAllowingStateLoss();
        this.currentFragment = newFragment;
    }

    /************************************************ 启动处理 ************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitEvent event) {
        // Reports the live charging state with the current level; reportCharging and
        // reportDischarging both read and update the shared charge bean.
        Log.d(TAG, "init event received, " + event);
        AppInitializer.doNothing();

        boolean batteryCharging = BatteryUtils.isCharging(HomeActivity.this);
        String status = batteryCharging ? "1" : "0";
        if ("1".equals(status)) {
            //充电中
            reportCharging(BatteryUtils.getBatteryLevel(HomeActivity.this));
        } else {
            //放电中
            reportDischarging(BatteryUtils.getBatteryLevel(HomeActivity.this));
        }
        // Egg state and the new-user coin check are loaded only when the egg is enabled.
        if (eggEnabled) {
            loadReadState();
            checkCoinCollected();
        }
    }

    private String getTodayDate() {
        // Current date as "yyyy-MM-dd", compared with DayRecord's date to find a new day.
        return AppUtil.formatNow("yyyy-MM-dd");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
