/*
 * Forwards the activity's requests to a CoinPresenter and routes its results back. The constructor
 * creates the presenter and registers as its listener. onDataChanged then sorts each non-null
 * result by type into one ChargeListener callback, and does nothing while no view is attached. The
 * request methods pass their arguments unchanged to the presenter.
 */
package com.dorrivik.guagua.activity;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;

import app.cache.ObservableCache;
import app.reward.CoinPresenter;

import java.util.List;

/**
 * 充电模块 ViewModel
 */
public class ChargeViewModel extends MvvmBaseViewModel<ChargeViewModel.ChargeListener, CoinPresenter>
        implements ObservableCache.ObservableListener {

    /**
     * Callbacks implemented by the attached view, one for each result type that onDataChanged
     * recognises.
     */
    public interface ChargeListener {
        void onSyncChargeLoaded(SyncChargeBean bean);
        void onCoinCollected(CoinCollectionResultBean bean);
        void onCoinListLoaded(List<ChargeCoinBean> list);

        void onBalanceLoaded(BalanceBean bean);
    }

    public ChargeViewModel() {
        model = new CoinPresenter();
        model.addListener(this);
    }

    @Override
    public void onDataChanged(ObservableCache o, Object data) {
        if (getView() == null || data == null) return;
        // Types are checked in this order. Any List is treated as the bubble list through an
        // unchecked cast, and results of any other type are dropped.
        if (data instanceof SyncChargeBean) {
            getView().onSyncChargeLoaded((SyncChargeBean) data);
        } else if (data instanceof CoinCollectionResultBean) {
            getView().onCoinCollected((CoinCollectionResultBean) data);
        } else if (data instanceof BalanceBean) {
            getView().onBalanceLoaded((BalanceBean) data);
        } else if (data instanceof List) {
            getView().onCoinListLoaded((List<ChargeCoinBean>) data);
        }
    }

    @Override
    public void onError(ObservableCache o, String error) {
    }

    public void requestCoinCollection(String coinId, CoinPresenter.CollectCallback callback) {
        model.collectBubble(coinId, callback);
    }

    public void loadCoinBubbles() {
        model.loadBubbles();
    }

    /**
     * The exchange amount travels as a string; ChargeActivity passes its bonusCount.
     */
    public void requestExchange(String totalCharge) {
        model.collectBonus(totalCharge);
    }

    public void refreshBalance() {
        model.loadBalance();
    }

    /**
     * Arguments keep their order into syncCharge: status flag, timestamp, then user id, all as
     * strings.
     */
    public void requestRedeem(String status, String time, String id) {
        model.syncCharge(status, time, id);
    }
}
