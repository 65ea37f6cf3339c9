/*
 * Wraps a WalkTimerApi service built by Retrofit in a lazily created singleton. Each method starts
 * one service call and hands the result to the caller's Observer; nothing is returned.
 * getSyncCharge and collectEggCoin go through limitedApiSub with a tag naming the method, and the
 * other calls go through apiSubscribe.
 */
package com.dorrivik.guagua.home.api;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.ReadStateBean;
import com.dorrivik.guagua.home.bean.StatusBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;

import app.model2.BaseResponse;
import app.network.BaseApi;
import app.walk.api.WalkTimerApi;

import io.reactivex.Observer;

public class HomeApi extends BaseApi {

    /**
     * volatile lets the double-checked locking in getInstance pass a fully built instance to other
     * threads.
     */
    private static volatile HomeApi instance;
    private WalkTimerApi homeService;

    private HomeApi() {
        // The service is created once, in the private constructor, so every caller of getInstance
        // shares it.
        homeService = getRetrofit().create(WalkTimerApi.class);
    }

    public static HomeApi getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (HomeApi.class) {
                if (instance == null) {
                    instance = new HomeApi();
                }
            }
        }
        return instance;
    }

    public void getSyncCharge(String chargeSoc, String chargeTotal, String status, Observer<BaseResponse<SyncChargeBean>> observer) {
        limitedApiSub(homeService.syncCharge(chargeSoc, chargeTotal, status), observer, "getSyncCharge");
    }

    public void collectEggCoin(Long amount, Observer<BaseResponse<CoinCollectionResultBean>> observer) {
        limitedApiSub(homeService.collectCoin(amount), observer, "collectEggCoin");
    }

    public void getAchievementSatus(Observer<BaseResponse<StatusBean>> observer) {
        // This method and the three after it pass the same fixed string to the service.
        apiSubscribe(homeService.getStatus("abc"), observer);
    }

    public void reportState(Observer<BaseResponse<ReadStateBean>> observer) {
        apiSubscribe(homeService.report("abc"), observer);
    }

    public void reportEggAward(Observer<BaseResponse<ReadStateBean>> observer) {
        apiSubscribe(homeService.reportEggAward("abc"), observer);
    }

    public void getReadState(Observer<BaseResponse<ReadStateBean>> observer) {
        apiSubscribe(homeService.readState("abc"), observer);
    }

    public void updateWatching(String count, String target, Observer<BaseResponse<Object>> observer) {
        apiSubscribe(homeService.updateWatching(count, target), observer);
    }
}
