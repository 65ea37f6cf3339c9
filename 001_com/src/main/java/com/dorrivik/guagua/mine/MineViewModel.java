/*
 * Exposes the mine page's coin total and valuation as LiveData, and relays cache updates to a view
 * callback. The constructor creates a MineInfoModel and registers itself as its listener.
 * loadInfo() only asks the model to load its cache, and results arrive later in onDataChanged.
 * Info beans go straight to the view; balance beans first update totalCoins and valuation, then
 * reach the view.
 */
package com.dorrivik.guagua.mine;

import androidx.lifecycle.MutableLiveData;

import app.cache.ObservableCache;
import app.mine.MineInfoModel;
import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;

import java.math.RoundingMode;

public class MineViewModel extends MvvmBaseViewModel<MineViewModel.MineCallback, MineInfoModel> implements ObservableCache.ObservableListener {

    //价值总人民币数
    public MutableLiveData<String> valuation = createLiveData("0.00");
    //金币总数
    public MutableLiveData<String> totalCoins = createLiveData("0");
    //登陆提示
    public MutableLiveData<String> loginPrompt = createLiveData("立即登录");

    public MineViewModel() {
        model = new MineInfoModel();
        model.register(this);
    }

    public void loadInfo() {
        model.loadCache();
    }


    @Override
    public void onDataChanged(ObservableCache observableCache, Object o) {
        // Returns before touching LiveData when no view is attached, so a balance that arrives
        // then is dropped and the fields keep their old text.
        if (getView()==null) return;
        if (o instanceof MyInfoBean) {
            getView().onMyInfoLoaded((MyInfoBean) o);
        } else if (o instanceof BalanceBean) {
            BalanceBean balanceBean = (BalanceBean) o;
            setTotalCoins(balanceBean.getTotalCoins().toString());
            // Truncates instead of rounding to two decimals: a valuation of 3.459 is shown as
            // "3.45", and 3.451 also as "3.45".
            setValuation(balanceBean.getValuation().setScale(2, RoundingMode.DOWN).toPlainString());
            getView().onBalanceLoaded(balanceBean);
        }
    }

    @Override
    public void onError(ObservableCache observableCache, String s) {

    }


    public interface MineCallback {
        void onMyInfoLoaded(MyInfoBean myInfoBean);
        void onBalanceLoaded(BalanceBean balanceBean);
    }

    public MutableLiveData<String> getValuation() {
        return valuation;
    }

    public MutableLiveData<String> getTotalCoins() {
        return totalCoins;
    }

    public MutableLiveData<String> getLoginPrompt() {
        return loginPrompt;
    }



    /**
     * LiveData.setValue must run on the main thread, so this and setTotalCoins are only valid from
     * main-thread callers.
     */
    public void setValuation(String valuation) {
        this.valuation.setValue(valuation);
    }

    public void setTotalCoins(String totalCoins) {
        this.totalCoins.setValue(totalCoins);
    }



}
