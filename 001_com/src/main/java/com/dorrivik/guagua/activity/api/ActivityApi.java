/*
 * Lazily builds one instance whose RewardApi service, created from BaseApi's Retrofit, backs the
 * charging reward calls. The two collect calls go through limitedApiSub with a name string, and
 * the bubble list goes through apiSubscribe. Results reach the caller's RxJava Observer.
 */
package com.dorrivik.guagua.activity.api;

import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;

import app.model2.BaseResponse;
import app.network.BaseApi;
import app.reward.api.RewardApi;

import io.reactivex.Observer;

import java.util.List;

/**
 * Singleton wrapper around the charging reward service RewardApi.
 */
public class ActivityApi extends BaseApi {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile ActivityApi instance;
    private RewardApi rewardService;

    private ActivityApi() {
        // Built once in the private constructor, so all three calls share one service.
        rewardService = getRetrofit().create(RewardApi.class);
    }

    public static ActivityApi getInstance() {
        if (instance == null) {
            synchronized (ActivityApi.class) {
                if (instance == null) {
                    instance = new ActivityApi();
                }
            }
        }
        return instance;
    }

    public void collectChargeBubble(String coinId, Observer<BaseResponse<CoinCollectionResultBean>> observer) {
        limitedApiSub(rewardService.collectFixedTime(coinId), observer, "collectChargeBubble");
    }

    public void getBonus(String bonus, Observer<BaseResponse<CoinCollectionResultBean>> observer) {
        limitedApiSub(rewardService.collectBonus(bonus), observer, "getBonus");
    }

    public void getChargeBubble(Observer<BaseResponse<List<ChargeCoinBean>>> observer) {
        apiSubscribe(rewardService.getBubbles("abc"), observer);
    }
}
