/*
 * Shows the profile screen with avatar, nickname, phone and WeChat binding state. Each onResume
 * either shows the abnormal-device dialog or asks MyInfoViewModel to load cached info. The loaded
 * bean returns through onMyInfoLoaded, which fills the views. For an unbound phone or WeChat
 * account it attaches a click handler that starts phone binding or a WeChat authorization request.
 */
package com.dorrivik.guagua.mine;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.image.ImageLoader;
import app.system.util.WeChatApiHolder;
import app.util2.AppUtil;
import app.apk.channel.UmengHelper;
import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivityMyInfoCenterBinding;
import com.dorrivik.guagua.login.MobileLoginActivity;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.guagua.walk.AbnormalDeviceFragment;
import com.dorrivik.haha.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.blankj.utilcode.util.BarUtils;

/**
 * 个人信息
 */
public class MyInfoCenterActivity extends MvvMActivity<ActivityMyInfoCenterBinding, MyInfoViewModel> implements MyInfoViewModel.MyInfoCallback {


    @Override
    public void initData() {
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.backImg.setOnClickListener(this::onBackClicked);
        UmengHelper.onEvent("view_person");
    }

    @Override
    public int getBindingVariable() {
        return 4;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_info_center;
    }

    @Override
    public MyInfoViewModel createViewModel() {
        // ViewModelProvider returns the same MyInfoViewModel for this activity on every call, so
        // the repeated createViewModel() calls below all update one shared instance.
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MyInfoViewModel.class);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onMyInfoLoaded(MyInfoBean myInfoBean) {
        ImageLoader.load(this,myInfoBean.getAvatar(), binding.avatarImg);
        createViewModel().setNickname(myInfoBean.getNickname());
        // A bound phone shows its number and hides the arrow; only the unbound branch attaches the
        // handler that opens phone binding.
        if (myInfoBean.getPhoneBound()){
            createViewModel().setPhone(myInfoBean.getPhone());
            binding.phoneArrowImg.setVisibility(View.GONE);
        }else{
            binding.phoneView.setOnClickListener(this::onBindPhoneClicked);
        }
        if (myInfoBean.getWechatBound()){
            createViewModel().setWechatStatus("已绑定");
            binding.wechatArrowImg.setVisibility(View.GONE);
        }else{
            binding.wechatView.setOnClickListener(v -> {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The current time in milliseconds is used as the state, so each authorization
                // request sent to WeChat carries a different value.
                req.state = String.valueOf(System.currentTimeMillis());
                WeChatApiHolder.getInstance().getApi().sendReq(req);
            });
        }
    }

    private void onBindPhoneClicked(View v) {
        // The event is tagged with source "person", which identifies this screen as where phone
        // binding started.
        UmengHelper.recordEventWithEntities("view_bind_phone", new UmengEntity("source", "person"));
        Intent intent = new Intent(this, MobileLoginActivity.class).putExtra("mobile_login_type",1);
        startActivity(intent);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns before loading while AppUtil.isStatusTwoOrThree() is true, so the profile is not
        // refreshed while the abnormal-device dialog is shown.
        if (AppUtil.isStatusTwoOrThree()) {
            AbnormalDeviceFragment.newInstance().show(this);
            return;
        }
        // Runs on every resume, so coming back from phone binding or WeChat authorization reloads
        // the profile.
        createViewModel().loadInfo();
    }
}
