package com.dorrivik.guagua.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanxi.base.activity.MvvMActivity;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.splash.SplashAdListenerAdapter;
import com.dorrivik.guagua.databinding.ActivityWelcomeBinding;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.api.bean.ConfigsBean;
import com.dorrivik.haha.R;
import com.blankj.utilcode.util.SPUtils;
import dialogs.PrivacyDialog;

import app.login.LoginModel;
import app.navtabs.AdConfigHolder;
import app.navtabs.ConfigHolder;
import app.navtabs.EntryCodes;
import app.navtabs.TabConfig;

/**
 * Launcher and splash. A cold start counts the activation, loads the server config and then opens
 * home; with jumpHome false (back from the background) it shows the splash ad, or counts down and
 * finishes when there is none.
 * Until the first run's consent (PrivacyDialog) is agreed, it asks for that first.
 */
public class WelcomeActivity extends MvvMActivity<ActivityWelcomeBinding, LoginViewModel> implements LoginModel.ConfigCallback {
    public CountDownTimer countDownTimer;

    @Override
    public void initData() {
        if (!SPUtils.getInstance().getBoolean("privacy_agreed")) {
            askConsent();
            return;
        }
        if (getIntent().getBooleanExtra("jumpHome", true)) {
            binding.skipView.setVisibility(View.GONE);
            viewModel.countActivation();
            viewModel.setLoginListener(this);
            return;
        }
        binding.skipView.setOnClickListener(v -> finish());
        countDownTimer = new CountDownTimer(3000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.skipView.setText("跳过 " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
        loadSplashAd();
    }

    /**
     * The splash of the type AdConfigHolder picks, when its splash config allows one, from the ad
     * SDK into the splash container; the ad has its own skip, and the screen goes on when the ad is
     * dismissed or fails.
     */
    private void loadSplashAd() {
        if (AdConfigHolder.resolveSplashAdType(AdConfigHolder.nextSplashAdType()) == -2) return;
        new AdRequest.Builder(this).setCodeId(AdConfigHolder.getAdCode("juhe", "splash"))
                .setAdContainer(binding.splashContainer).build().loadSplashAd(new SplashAdListenerAdapter() {
                    @Override
                    public void onAdShow() {
                        countDownTimer.cancel();
                        binding.skipView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdDismissed() {
                        finish();
                    }

                    @Override
                    public void onAdError(AdError error) {
                        finish();
                    }
                });
    }

    /**
     * The first run's consent: agreeing is stored and the start goes on; not agreeing closes the app,
     * whose next start asks again.
     */
    private void askConsent() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setCancelable(false);
        dialog.setConfirmListener(() -> {
            SPUtils.getInstance().put("privacy_agreed", true);
            initData();
        });
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
    }

    /**
     * Fills the holders that home, the tab bar and the ad layer read.
     */
    @Override
    public void onConfigsLoaded(ConfigsBean configs) {
        if (configs != null) {
            TabConfig.setTabs(configs.getTabs(), configs.getDefaultTabName());
            AdConfigHolder.applyAdConfig(configs.getAdConfigs());
            AdConfigHolder.updateAdCodes(configs.getVideoAdCodeConfigs());
            EntryCodes.setCodes(configs.getEntryList());
            ConfigHolder.setThreshold(configs.getCoinsForGoodRate());
        }
        goHome(false);
    }

    @Override
    public void onConfigsFailed() {
        goHome(true);
    }

    private void goHome(boolean weakNet) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("page", getIntent().getStringExtra("page"));
        intent.putExtra("weak_net", weakNet);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public LoginViewModel createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LoginViewModel.class);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
