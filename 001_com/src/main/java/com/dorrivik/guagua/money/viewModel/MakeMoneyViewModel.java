/*
 * Connects a CoinTaskPresenter to a MakeMoneyView: the constructor registers this object as a
 * listener on the presenter, and each cache update is routed to one view method according to the
 * runtime type of the value. Every public fetch, collect or run method forwards to a single
 * presenter call. Results therefore reach the view only through onDataChanged, or through the
 * callback or Runnable passed in.
 */
package com.dorrivik.guagua.money.viewModel;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;

import app.cache.ObservableCache;
import app.money.task.CoinTaskPresenter;
import app.util2.LoadingDialogUtils;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class MakeMoneyViewModel extends MvvmBaseViewModel<MakeMoneyViewModel.MakeMoneyView, CoinTaskPresenter> implements ObservableCache.ObservableListener {

    /**
     * Registration happens at construction, so updates can arrive before a view is attached;
     * onDataChanged drops them in that case.
     */
    public MakeMoneyViewModel() {
        model = new CoinTaskPresenter();
        model.addListener(this);
    }

    /**
     * onDataChanged calls at most one of these per update.
     */
    public interface MakeMoneyView {
        void showTasks(List<TaskInfo> taskInfoList);

        void showSignInfo(SignInfo info);

        void showCoinCollection(CoinCollectionResultBean info);

        void showMyInfo(MyInfoBean info);

        void showBalance(BalanceBean info);

        void showAllFixedTimeCoin(AllFixedTimeCoinBean info);

        void showEmpty();
    }

    @Override
    public void onDataChanged(ObservableCache observable, Object value) {
        MakeMoneyView view = getView();
        if (view == null)
            return;
        // A null value is the only case that reaches showEmpty; values of types not listed below
        // are dropped.
        if (value != null) {
            // Any List is treated as a task list through an unchecked cast; an empty list is
            // ignored rather than reported through showEmpty.
            if (value instanceof List) {
                List<TaskInfo> taskList = (List<TaskInfo>) value;
                if (CollectionUtils.isEmpty(taskList))
                    return;
                view.showTasks(taskList);
            } else if (value instanceof SignInfo) {
                view.showSignInfo((SignInfo) value);
            } else if (value instanceof CoinCollectionResultBean) {
                view.showCoinCollection((CoinCollectionResultBean) value);
            } else if (value instanceof MyInfoBean) {
                view.showMyInfo((MyInfoBean) value);
            } else if (value instanceof BalanceBean) {
                view.showBalance((BalanceBean) value);
            } else if (value instanceof AllFixedTimeCoinBean) {
                view.showAllFixedTimeCoin((AllFixedTimeCoinBean) value);
            }
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onError(ObservableCache observable, String errorMsg) {
        // Errors only close the loading dialog; the message is not passed to the view.
        LoadingDialogUtils.dismissLoading();
    }

    /**
     * Takes no callback, so callers rely on the presenter's listener updates for any result.
     */
    public void fetchTaskById(int id) {
        model.collectQuestCoin(id);
    }

    public void fetchTaskList() {
        model.loadTasks();
    }

    /**
     * The callback is handed unchanged to the presenter's completeOpeningReminder.
     */
    public void fetchRewardBySource(CoinTaskPresenter.SimpleCallback callback) {
        model.completeOpeningReminder(callback);
    }

    public void fetchClaimedReward(CoinTaskPresenter.SimpleCallback callback) {
        model.completeSharing(callback);
    }

    public void fetchFinishedReward(CoinTaskPresenter.SimpleCallback callback) {
        model.completeWatching(callback);
    }

    public void fetchAdReward() {
        model.completeNotification2();
    }

    public void fetchCoinCollection(String x) {
        model.completeQuest2(x);
    }

    public void fetchSignIn() {
        model.completeRedPackage2();
    }

    public void fetchWithdrawInfo() {
        model.completeTreasureHunting2();
    }

    public void fetchVideoTask() {
        model.signIn();
    }

    public void fetchAqiTask() {
        model.loadBalance();
    }

    public void fetchWeatherTask() {
        model.loadFixedTimeCoins();
    }

    public void fetchSignInfo() {
        model.loadUserInfo();
    }

    public void fetchBalance() {
        model.loadSignInfo();
    }

    /**
     * Both the source string and the callback go unchanged to collectPrerogative.
     */
    public void collectCoins(String finalSource, CoinTaskPresenter.CoinCollectCallback callback) {
        model.collectPrerogative(finalSource, callback);
    }

    /**
     * The block is handed to completeDailyAirQuality, and the presenter decides when it runs.
     */
    public void runAfterLogin(Runnable block) {
        model.completeDailyAirQuality(block);
    }

    public void fetchMyInfo() {
        model.completeDailyInstall();
    }

    public void fetchAllFixedTimeCoin() {
        model.completeDailyOpen();
    }

    /**
     * The block goes to completeDailyWeather2, which decides when it runs.
     */
    public void runAfterRefresh(Runnable block) {
        model.completeDailyWeather2(block);
    }

    /**
     * Calls collectMultipleSignCoins; like the other no-argument fetchers, it has no return value
     * or callback.
     */
    public void fetchTasks() {
        model.collectMultipleSignCoins();
    }
}
