/*
 * Builds the settings screen: cache size and version labels, navigation rows, a sign-in reminder
 * switch, an update check and a logout row. initData wires every handler, and shows the logout row
 * only when SPUtils holds a logged-in, non-tourist user. Logout goes through LogoutViewModel,
 * which reports back through onLoggedOut; there the local login data is cleared and the screen
 * closes. Turning the reminder on saves the flag and requests calendar permissions. When they are
 * granted, the notice is shown and the view model completes the reminder.
 */
package com.dorrivik.guagua.mine;


import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivitySettingsBinding;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.haha.R;
import com.suke.widget.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import app.util.ClickUtils;
import app.main.core.common.view.ViewExtensionKt;
import app.util2.AppUtil;
import app.util2.CacheUtils;
import dialogs.ConfirmDialog;
import app.apk.channel.UmengHelper;
import app.walk.update.UpdateManager2;
import update.callback.Cancelable;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

public class SettingsActivity extends MvvMActivity<ActivitySettingsBinding, LogoutViewModel> implements LogoutViewModel.LogoutListener {

    @Override
    public void initData() {
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        // The cache size is measured once here; on screen it changes only through refreshCacheSize
        // after a confirmed clear.
        String cacheSize = CacheUtils.getCacheSize(getApplicationContext());
        binding.cacheSizeTv.setText(cacheSize);
        binding.versionTv.setText("v" + AppUtil.getAppVersion());
        binding.backImg.setOnClickListener(this::onBackClicked);
        binding.feedbackView.setOnClickListener(ViewExtensionKt.guardClick(this::onFeedbackClicked));
        binding.mineInfoView.setOnClickListener(ViewExtensionKt.guardClickWith(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All settings rows send the same event name, and the item value tells them apart:
                // 1 profile, 2 about, 3 reminder, 4 clear cache, 5 update check.
                UmengHelper.recordEventWithEntities("click_setting_item", new UmengEntity("item", "1"));
                startActivity(new Intent(SettingsActivity.this, MyInfoCenterActivity.class));
            }
        }, true, true));

        binding.aboutUsView.setOnClickListener(this::onAboutClicked);
        binding.clearCacheView.setOnClickListener(this::onClearCacheClicked);
        binding.checkUpdateView.setOnClickListener(v -> {
            UmengHelper.recordEventWithEntities("click_setting_item", new UmengEntity("item", "5"));
            // This row calls Bugly's Beta.checkAppUpgrade directly and does not itself call
            // onUpdateResult.
            Beta.checkAppUpgrade();
        });
        // SPUtils getBoolean defaults to false, so the switch starts off until the user has turned
        // it on once.
        binding.reminderSwitch.setChecked(SPUtils.getInstance().getBoolean("sign_remind"));
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // onSignRemindChanged, which would log an event and request permissions.
        binding.reminderSwitch.setOnCheckedChangeListener(this::onSignRemindChanged);
        binding.historicStepsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.disableForDefault(v);
                // Only status zero opens the history screen; any other status sends the user to
                // LoginMainActivity. The body data row below follows the same rule.
                if (AppUtil.isStatusZero()) {
                    startActivity(new Intent(SettingsActivity.this, HistoricStepsActivity.class));
                } else {
                    startActivity(new Intent(SettingsActivity.this, LoginMainActivity.class));
                }
            }
        });
        binding.bodyDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.disableForDefault(v);
                if (AppUtil.isStatusZero()) {
                    startActivity(new Intent(SettingsActivity.this, BodyDataActivity.class).putExtra("from", "person"));
                } else {
                    startActivity(new Intent(SettingsActivity.this, LoginMainActivity.class));
                }
            }
        });
        // Defaults are status -1 and tourist true, so when nothing is stored the logout row stays
        // hidden.
        int status = SPUtils.getInstance().getInt("login_status", -1);
        boolean isTourist = SPUtils.getInstance().getBoolean("login_isTourist", true);

        if (status == 0 && !isTourist) {
            binding.logOutView.setOnClickListener(this::onLogoutClicked);
            binding.logoutText.setTextColor(Color.parseColor("#FF7365"));
            binding.logOutView.setVisibility(View.VISIBLE);
        } else {
            binding.logOutView.setVisibility(View.GONE);
        }
        UmengHelper.onEvent("view_setting");
    }

    private void onFeedbackClicked(View v) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    private void onAboutClicked(View v) {
        UmengHelper.recordEventWithEntities("click_setting_item", new UmengEntity("item", "2"));
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    private void onClearCacheClicked(View v) {
        UmengHelper.recordEventWithEntities("click_setting_item", new UmengEntity("item", "4"));
        showClearCacheDialog();
    }

    private void onSignRemindChanged(SwitchButton view, boolean isChecked) {
        // The flag is saved before permissions are requested, so it stays true whatever the
        // permission result is.
        SPUtils.getInstance().put("sign_remind", isChecked);
        UmengHelper.recordEventWithEntities("click_setting_item", new UmengEntity("item", "3"));
        if (isChecked) {
            requestCalendarPermission();
        }
    }

    private void onLogoutClicked(View v) {
        // Only starts the logout; clearing login data and closing the screen happen later in
        // onLoggedOut.
        createViewModel().logout();
        UmengHelper.onLogout();
        UmengHelper.onEvent("click_logout");
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void showClearCacheDialog() {
        ConfirmDialog deleteDialog = new ConfirmDialog(this);
        deleteDialog.show();
        TextView title = deleteDialog.findViewById(R.id.tv_title);
        TextView title2 = deleteDialog.findViewById(R.id.tv_title2);
        title2.setVisibility(View.GONE);
        title.setText("确认清除缓存？");

        // Only confirming runs refreshCacheSize, which clears the app cache and shows the new
        // size.
        deleteDialog.setConfirmListener(() -> refreshCacheSize());
        QbSdk.clearAllWebViewCache(getApplicationContext(), true);
    }


    /**
     * 清除缓存并刷新
     */
    private void refreshCacheSize() {
        // The cache is cleared first, so the size read on the next line reflects the emptied
        // cache.
        CacheUtils.clearCache(getApplicationContext());
        String cacheSize = CacheUtils.getCacheSize(getApplicationContext());
        binding.cacheSizeTv.setText(cacheSize);
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public LogoutViewModel createViewModel() {
        // ViewModelProvider returns the same LogoutViewModel for this activity on every call, so
        // each createViewModel() call here reaches one instance.
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LogoutViewModel.class);
    }


    @Override
    public void reloadData() {

    }

    /**
     * 请求日历权限
     */
    public void requestCalendarPermission() {
        // Skips the request when the activity is finishing or destroyed, so no permission prompt
        // is tied to a dead screen.
        if (!ActivityUtils.isActivityAlive(this)) return;
        XXPermissions.with(this)
                .permission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Runs even when isAll is false, so a grant of only one of the two
                        // calendar permissions still shows the notice and completes the reminder.
                        AppUtil.showSignInNotice(SettingsActivity.this);
                        viewModel.completeOpeningReminder();
                    }

                    // A denial undoes nothing: the switch and the saved sign_remind flag both stay
                    // on.
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUpdateResult(UpdateBean updateBean) {
        // When a newer version exists, UpdateManager2 handles it and cancelling does nothing here;
        // otherwise a toast says the app is already up to date.
        if (updateBean.isHasNew()) {
            new UpdateManager2(this, updateBean, new Cancelable() {
                @Override
                public void onCancel() {

                }
            }).checkUpdate(true);

        } else {
            ToastUtils.showShort("当前已是最新版本");
        }

    }

    @Override
    public void onLoggedOut() {
        // Login data is cleared only once the view model reports the logout, and the screen then
        // closes.
        AppUtil.clearLoginData();
        finish();
    }
}
