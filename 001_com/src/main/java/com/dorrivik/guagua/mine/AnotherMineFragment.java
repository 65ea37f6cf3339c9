/*
 * Shows the account, its coins and their valuation from MineViewModel, with entries to the
 * profile, settings and withdraw pages. Text values reach the views two ways: coins, valuation and
 * the login prompt through LiveData observed for the view's lifetime, and the avatar and nickname
 * through the MineCallback methods once attachUi has registered this fragment. Every time the tab
 * resumes or becomes visible again, refresh either asks the view model to load the account or
 * resets the views to zeros. Most taps branch on AppUtil.isStatusZero(): when it is true they open
 * account pages, otherwise they go to LoginMainActivity.
 */
package com.dorrivik.guagua.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrivik.guagua.databinding.FragmentMineBinding;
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
    private FragmentMineBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // NewInstanceFactory builds MineViewModel through its no-argument constructor, and the
        // instance is scoped to this fragment.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MineViewModel.class);
        // Registers this fragment for the MineCallback results; detachUi in onDestroy ends that
        // registration.
        viewModel.attachUi(this);
        // Observing with the view's lifecycle owner drops these observers when the view is
        // destroyed, even if the fragment lives on.
        viewModel.getTotalCoins().observe(getViewLifecycleOwner(), binding.totalCoins::setText);
        viewModel.getValuation().observe(getViewLifecycleOwner(), binding.valuation::setText);
        // The prompt only replaces the name when isStatusZero() is false; when it is true the
        // nickname comes from onMyInfoLoaded instead.
        viewModel.getLoginPrompt().observe(getViewLifecycleOwner(), text -> {
            if (!AppUtil.isStatusZero()) binding.nameTv.setText(text);
        });
        binding.mineInfoView.setOnClickListener(this::onInfoClick);
        binding.settingView.setOnClickListener(v -> {
            ClickUtils.disableForDefault(v);
            startActivity(new Intent(getContext(), SettingsActivity.class));
        });
        binding.valuationView.setOnClickListener(v -> {
            ClickUtils.disableForDefault(v);
            // With isStatusZero() true this opens a fixed web page through UrlOpener; otherwise it
            // sends the user to log in.
            if (AppUtil.isStatusZero()) {
                UrlOpener.open(getContext(), "https://app.example/#/");
            } else {
                startActivity(new Intent(getContext(), LoginMainActivity.class));
            }
        });
    }

    private void onInfoClick(View v) {
        ClickUtils.disableForDefault(v);
        // The same status check picks the target: the info center when isStatusZero() is true,
        // otherwise the login page.
        Class<?> target = AppUtil.isStatusZero() ? MyInfoCenterActivity.class : LoginMainActivity.class;
        startActivity(new Intent(getContext(), target));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a show/hide transaction still resumes, so a hidden tab skips the
        // refresh; onHiddenChanged covers the moment it comes back into view.
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    /**
     * When isStatusZero() is true the data arrives later through loadInfo's callbacks and
     * LiveData. Otherwise the views are reset on the spot: default avatar, prompt text, "0" coins
     * and "0.00" valuation.
     */
    private void refresh() {
        if (AppUtil.isStatusZero()) {
            viewModel.loadInfo();
        } else {
            binding.avatar.setImageResource(R.mipmap.my_tab_default);
            binding.nameTv.setText(viewModel.getLoginPrompt().getValue());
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
        // Runs when MineViewModel reports the loaded account; only the avatar and nickname come
        // from this bean.
        ImageLoader.load(getContext(), myInfoBean.getAvatar(), binding.avatar);
        binding.nameTv.setText(myInfoBean.getNickname());
    }

    @Override
    public void onBalanceLoaded(BalanceBean balanceBean) {
    }
}
