package com.dorrivik.guagua.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.haha.R;

import app.image.ImageLoader;
import app.util.ClickUtils;
import app.util2.AppUtil;
import f.p.a.t.webview.UrlOpener;

/**
 * The MINE tab: account, coins and their valuation from MineViewModel, with entries to the profile, settings and withdraw page.
 */
public class AnotherMineFragment extends Fragment implements MineViewModel.MineCallback {

    private MineViewModel viewModel;
    private ImageView avatar;
    private TextView nameTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MineViewModel.class);
        viewModel.attachUi(this);
        avatar = view.findViewById(R.id.avatar);
        nameTv = view.findViewById(R.id.name_tv);
        TextView totalCoins = view.findViewById(R.id.total_coins);
        TextView valuation = view.findViewById(R.id.valuation);
        viewModel.getTotalCoins().observe(getViewLifecycleOwner(), totalCoins::setText);
        viewModel.getValuation().observe(getViewLifecycleOwner(), valuation::setText);
        viewModel.getLoginPrompt().observe(getViewLifecycleOwner(), text -> {
            if (!AppUtil.isStatusZero()) nameTv.setText(text);
        });
        view.findViewById(R.id.mine_info_view).setOnClickListener(this::onInfoClick);
        view.findViewById(R.id.setting_view).setOnClickListener(v -> {
            ClickUtils.disableForDefault(v);
            startActivity(new Intent(getContext(), SettingsActivity.class));
        });
        view.findViewById(R.id.valuation_view).setOnClickListener(v -> {
            ClickUtils.disableForDefault(v);
            if (AppUtil.isStatusZero()) {
                UrlOpener.open(getContext(), "https://app.example/#/");
            } else {
                startActivity(new Intent(getContext(), LoginMainActivity.class));
            }
        });
    }

    private void onInfoClick(View v) {
        ClickUtils.disableForDefault(v);
        Class<?> target = AppUtil.isStatusZero() ? MyInfoCenterActivity.class : LoginMainActivity.class;
        startActivity(new Intent(getContext(), target));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    private void refresh() {
        if (AppUtil.isStatusZero()) {
            viewModel.loadInfo();
        } else {
            avatar.setImageResource(R.mipmap.my_tab_default);
            nameTv.setText(viewModel.getLoginPrompt().getValue());
            viewModel.setTotalCoins("0");
            viewModel.setValuation("0.00");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.detachUi();
    }

    @Override
    public void onMyInfoLoaded(MyInfoBean myInfoBean) {
        ImageLoader.load(getContext(), myInfoBean.getAvatar(), avatar);
        nameTv.setText(myInfoBean.getNickname());
    }

    @Override
    public void onBalanceLoaded(BalanceBean balanceBean) {
    }
}
