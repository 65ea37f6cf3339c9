/*
 * A phone-number screen that either logs in or binds a phone; a mobile_login_type extra of 1
 * selects binding. initData wires the views. The send-code button starts a 60-second countdown
 * that keeps it disabled. Two text watchers enable loginBtn only while both fields hold non-blank
 * text, and loginBtn passes the mode to LoginViewModel.login, which reads its input from the view
 * model's LiveData. On success the activity posts an InitEvent, returns result code 100 with
 * login_result set to OK, and finishes.
 */
package com.dorrivik.guagua.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivityMobileLoginBinding;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.BarUtils;
import app.event.InitEvent;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Layout roles: sendCodeTv sends the code and shows the countdown, mobileEt holds the number the code
 * is sent to, and loginBtn submits the login.
 */
public class MobileLoginActivity extends MvvMActivity<ActivityMobileLoginBinding, LoginViewModel> implements LoginViewModel.LoginCallback {
    /**
     * Read only once, when initData builds the timer, so changing it later does not change that
     * timer.
     */
    public int countdownSeconds = 60;
    public CountDownTimer countDownTimer;
    // 为 true 时本页用于绑定手机号，而不是登录
    public boolean bindPhoneMode = false;

    /**
     * method: initData
     * description: 初始化数据步骤
     */
    @Override
    public void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        // A missing extra reads as -1 and selects the mobile login title; only 1 gives the
        // bind-phone title.
        binding.mobileLoginTitle.setText(getIntent().getIntExtra("mobile_login_type", -1) == 1 ? R.string.bind_phone : R.string.mobile_login);
        // Uses the same test as the title above. onLoginClick later passes this flag to login as
        // isBindPhone.
        bindPhoneMode = getIntent().getIntExtra("mobile_login_type", -1) == 1;
        binding.backImg.setOnClickListener(v -> onBackClick(v));
        binding.sendCodeTv.setOnClickListener(v -> onSendCodeClick(v));
        // Counts down 60 000 ms in 1000 ms steps. onTick shows whole seconds by integer division,
        // so 59 999 ms shows as 59.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first onTick runs almost at once after start(), so the button is disabled
                // and cannot be pressed again until onFinish turns it back on.
                binding.sendCodeTv.setEnabled(false);
                binding.sendCodeTv.setText("    " + millisUntilFinished / 1000 + " s   ");
            }

            @Override
            public void onFinish() {
                binding.sendCodeTv.setEnabled(true);
                binding.sendCodeTv.setText(R.string.get_verify_code_again);
            }
        };
        binding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim() makes whitespace-only input count as empty. loginBtn is enabled only
                // when both fields hold text.
                if (StringUtils.isEmpty(s.toString().trim()) || StringUtils.isEmpty(binding.codeEt.getText().toString().trim())) {
                    binding.loginBtn.setEnabled(false);
                    // clearImg follows both fields, so it hides whenever either field is blank.
                    binding.clearImg.setVisibility(View.INVISIBLE);
                } else {
                    binding.loginBtn.setEnabled(true);
                    binding.clearImg.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the both-fields check so that edits to either field refresh loginBtn.
                if (StringUtils.isEmpty(s.toString().trim()) || StringUtils.isEmpty(binding.mobileEt.getText().toString().trim())) {
                    binding.loginBtn.setEnabled(false);
                    binding.clearImg.setVisibility(View.INVISIBLE);
                } else {
                    binding.loginBtn.setEnabled(true);
                    binding.clearImg.setVisibility(View.VISIBLE);
                }
            }
        }); binding.clearImg.setOnClickListener(v -> onClearPhoneClick(v));
        binding.loginBtn.setOnClickListener(v -> onLoginClick(v));

    }

    private void onLoginClick(View v) {
        // ViewModelProvider keeps one LoginViewModel per activity, so each createViewModel call
        // returns the same instance along with its LiveData.
        createViewModel().login(bindPhoneMode);
    }

    private void onClearPhoneClick(View v) {
        // Clearing mobileEt triggers its watcher, which disables loginBtn and hides this icon.
        binding.mobileEt.setText("");

    }

    private void onSendCodeClick(View v) {
        // A blank number sends nothing and does not start the countdown.
        if (StringUtils.isEmpty(binding.mobileEt.getText().toString().trim())) {
            return;
        }
        // The number is sent untrimmed, so any leading or trailing spaces reach the request.
        createViewModel().sendVerifyCode(binding.mobileEt.getText().toString());
        countDownTimer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * method: getBindingVariable
     * description: 获取绑定的ViewModel 中的引用名
     */
    @Override
    public int getBindingVariable() {
        // Returned to MvvMActivity as the binding variable id under which the layout receives the
        // view model.
        return 5;
    }

    /**
     * method: getLayoutResId
     * description: 获取xml 文件 id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mobile_login;
    }

    /**
     * method: createViewModel
     * description: 获取ViewModel实例
     *
     * @return ViewModel 的泛型类
     */
    @Override
    public LoginViewModel createViewModel() {
        LoginViewModel viewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(LoginViewModel.class);
        return viewModel;
    }

    /**
     * method: reloadData
     * description: 失败  > 重新加载 实现方法
     */
    @Override
    public void reloadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so they do not update the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent();
        // The event is posted before finishing, so subscribers learn of the login while this
        // activity is still alive.
        EventBus.getDefault().post(new InitEvent("mobile login"));
        intent.putExtra("login_result", "OK");
        // Result code 100 with the login_result extra lets the caller tell a completed login from
        // a back press, because onBackClick finishes without setting a result and so returns
        // RESULT_CANCELED.
        setResult(100, intent);
        finish();
    }
}
