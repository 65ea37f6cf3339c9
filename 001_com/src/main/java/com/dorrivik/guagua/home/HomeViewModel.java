/*
 * Connects the home screen to a WalkModel. The constructor creates the model and registers this
 * view model as its listener, and the request methods start model calls. Results come back through
 * onDataChanged, which picks a HomeView method by the result's type. Results that arrive with no
 * view attached are dropped, and errors are only logged.
 */
package com.dorrivik.guagua.home;

import android.util.Log;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean;
import com.dorrivik.guagua.walk.bean.CheckRedShowBean;

import app.cache.ObservableCache;
import app.walk.WalkModel;
import app.util2.AppUtil;
import app.apk.channel.UmengHelper;
import app.coin.presenter.CoinCollectPresenter;

public class HomeViewModel extends MvvmBaseViewModel<HomeViewModel.HomeView, WalkModel> implements ObservableCache.ObservableListener {
    public HomeViewModel() {
        model = new WalkModel();
        // Registering here, before any request method can run, is what routes the model's results
        // to onDataChanged and onError.
        model.register(this);
    }

    @Override
    public void onDataChanged(ObservableCache model, Object arg) {
        HomeView view = getView();
        if (view == null) {
            return;
        }
        if (arg instanceof SyncChargeBean) {
            view.showSyncCharge((SyncChargeBean) arg);
        } else if (arg instanceof LoginDataBean) {
            LoginDataBean loginDataBean = (LoginDataBean) arg;
            // Login data is saved and the login reported before the view hears of it.
            AppUtil.saveLoginData(loginDataBean);
            UmengHelper.onPhoneLogin("" + loginDataBean.getUserId());
            view.onLoginSuccess();
        } else if (arg instanceof CheckRedShowBean) {
            view.showRedPoint((CheckRedShowBean) arg);
        } else if (arg instanceof CoinCollectionResultBean) {
            CoinCollectionResultBean resultBean = (CoinCollectionResultBean) arg;
            Integer vmSource = resultBean.getVmSource();
            // getVmSource may return null, so it is checked before unboxing; only source 3 reaches
            // the view, and other values are ignored.
            if (vmSource != null && vmSource == 3) {
                view.showCoinCollection(resultBean);
            }
        } else if (arg instanceof TotalGuideDataBean) {
            TotalGuideDataBean guideDataBean = (TotalGuideDataBean) arg;
            view.showGuide(guideDataBean);
        }
    }

    @Override
    public void onError(ObservableCache model, String cause) {
        Log.e("qqqq", cause);
    }

    public interface HomeView {
        void showRedPoint(CheckRedShowBean checkRedShowBean);

        void showCoinCollection(CoinCollectionResultBean resultBean);

        void onLoginSuccess();

        void showSyncCharge(SyncChargeBean chargeBean);

        void showGuide(TotalGuideDataBean guideDataBean);
    }

    /**
     * These methods return nothing; any result reaches the view only through onDataChanged, and
     * only for its five handled types.
     */
    public void fetchSyncCharge() {
        model.checkRedPackage();
    }

    public void fetchRedPoint() {
        model.collectNewBeeCoin2();
    }

    public void registerEventListener(CoinCollectPresenter.CoinCollectListener listener) {
        // This listener goes straight to the model rather than through onDataChanged.
        model.collectCoinWithCallback(listener);
    }

    public void requestGuideData() {
        model.loadGuideData();
    }

    public void submitCoinCollection2(String appId, String workId, String source) {
        model.syncCharge(appId, workId, source);
    }

    public void requestUserData() {
        // When the mine tab is not available, no account request is made.
        if (AppApplication.getInstance().isMineTabAvailable()) {
            model.initAccount();
        }
    }
}
