/*
 * Shows a sign-in header above a task list, and acts on taps on the tasks. On a resume or a return
 * from hidden, refresh sends five requests through MakeMoneyViewModel, and each answer comes back
 * through a MakeMoneyView method that fills the header or the adapter. onTaskClick routes a task
 * by its source number: to a follow-up request, a reward ad, a tab of HomeActivity, a dialog or a
 * web page. Several routes refresh again once their reward is in. The needRefresh flag lets a
 * caller skip the reload on exactly one resume.
 */
package com.dorrivik.guagua.money.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrivik.guagua.basic.dialog.NotificationDialogFragment;
import com.dorrivik.guagua.basic.dialog.WithdrawTipsDialogFragment;
import com.dorrivik.guagua.databinding.FragmentMoneyBinding;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;
import com.dorrivik.guagua.money.view.adapter.MakeMoneyAdapter;
import com.dorrivik.guagua.money.viewModel.MakeMoneyViewModel;
import com.dorrivik.haha.R;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.ad.interstitial.RewardAdPresenter;
import f.p.a.t.webview.UrlOpener;

/**
 * The MONEY tab: sign-in header over the task list; reloads on every resume unless a header entry turned that off.
 */
public class MakeMoneyFragment extends Fragment implements MakeMoneyViewModel.MakeMoneyView, MakeMoneyAdapter.TaskClickListener {

    private FragmentMoneyBinding binding;
    private MakeMoneyViewModel viewModel;
    private MakeMoneyHeaderView headerView;
    private MakeMoneyAdapter adapter;
    /**
     * Cleared by setNeedRefresh(false); onResume sets it back to true, so only the next resume
     * skips the reload.
     */
    private boolean needRefresh = true;

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_money, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MakeMoneyViewModel.class);
        viewModel.attachUi(this);
        // The header gets the view model and this fragment so it can send its own requests and
        // reach the fragment.
        headerView = new MakeMoneyHeaderView(getActivity(), viewModel, this);
        adapter = new MakeMoneyAdapter(new ArrayList<>());
        // The adapter starts with an empty list; the header stays above whatever showTasks puts in
        // later.
        adapter.addHeaderView(headerView);
        adapter.setOnTaskClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header's view state is reset on every resume, even when the reload is skipped.
        headerView.resetViewStatus();
        if (needRefresh) {
            refresh();
        }
        needRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again always reloads, whatever needRefresh says.
        if (!hidden) {
            refresh();
        }
    }

    // The view model's wrappers are named apart from what they request; see MakeMoneyViewModel.
    private void refresh() {
        // All five requests are sent together. Each answer lands on its own callback (showTasks,
        // showBalance, showSignInfo and so on), in whatever order they return.
        viewModel.fetchTaskList();
        viewModel.fetchBalance();
        viewModel.fetchSignInfo();
        viewModel.fetchAqiTask();
        viewModel.fetchWeatherTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.detachUi();
    }

    @Override
    public void onTaskClick(TaskInfo task) {
        int source = task.getSource();
        // A task with status 1 only triggers fetchTaskById with its source; none of the routes
        // below run.
        if (task.getStatus() == 1) {
            viewModel.fetchTaskById(source);
            return;
        }
        // When the host is not a HomeActivity, home is null and the tab-switching sources do
        // nothing.
        HomeActivity home = getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
        switch (source) {
            case 2:
                // The reward is requested inside the ad's listener, and its completion refreshes
                // the page.
                RewardAdPresenter.create("quest", () -> viewModel.fetchFinishedReward(this::onCooldownTaskDone)).showAd(requireActivity());
                // The timestamp is written as soon as the ad is asked to show, under the key
                // MakeMoneyAdapter keeps for this source, not when the reward arrives.
                MMKV.defaultMMKV().encode(MakeMoneyAdapter.cooldownPrefKeys.get(source), System.currentTimeMillis());
                break;
            case 28:
                // These two sources also store the current time under their cooldown key right
                // away; the refresh runs through the view model's callback.
                viewModel.runAfterLogin(this::refresh);
                MMKV.defaultMMKV().encode(MakeMoneyAdapter.cooldownPrefKeys.get(source), System.currentTimeMillis());
                break;
            case 29:
                viewModel.runAfterRefresh(this::refresh);
                MMKV.defaultMMKV().encode(MakeMoneyAdapter.cooldownPrefKeys.get(source), System.currentTimeMillis());
                break;
            case 3:
                if (home != null) home.resetShortVideoTab();
                break;
            case 4:
                if (home != null) home.resetSmallVideoTab();
                break;
            case 5:
                if (home != null) home.resetCardTab();
                break;
            case 19:
                if (home != null) home.resetGameTab();
                break;
            case 6:
                viewModel.fetchClaimedReward(this::refresh);
                break;
            case 7:
                UrlOpener.open(getContext(), "https://app.example/#/");
                break;
            case 22:
                // The reward request runs only through the dialog's first callback; the second is
                // null.
                NotificationDialogFragment.create(() -> viewModel.fetchRewardBySource(this::refresh), null).show(getActivity());
                break;
            case 30:
                viewModel.fetchMyInfo();
                break;
            case 31:
                viewModel.fetchAllFixedTimeCoin();
                break;
            default:
                // Any other source asks for a coin collection under its number as a string;
                // showCoinCollection then reloads the page.
                viewModel.fetchCoinCollection(String.valueOf(source));
                break;
        }
    }

    private void onCooldownTaskDone() {
        refresh();
    }

    @Override
    public void showTasks(List<TaskInfo> taskInfoList) {
        adapter.setList(taskInfoList);
    }

    @Override
    public void showSignInfo(SignInfo info) {
        headerView.setData(info);
        // The tips dialog opens whenever sign info arrives with the flag set and a non-null
        // valuation.
        if (info.isShowWithdrawTips() && info.getValuation() != null) {
            WithdrawTipsDialogFragment.create(info.getValuation()).show(getActivity());
        }
    }

    @Override
    public void showCoinCollection(CoinCollectionResultBean info) {
        // HomeActivity shows the collected coins when it is the host; the reload happens either
        // way.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showCoinCollection(info);
        }
        refresh();
    }

    @Override
    public void showMyInfo(MyInfoBean info) {
        headerView.refreshInfo(info);
    }

    @Override
    public void showBalance(BalanceBean info) {
        headerView.refreshBalance(info);
    }

    @Override
    public void showAllFixedTimeCoin(AllFixedTimeCoinBean info) {
    }

    @Override
    public void showEmpty() {
        // An empty list clears the tasks but keeps the header.
        adapter.setList(new ArrayList<>());
    }
}
