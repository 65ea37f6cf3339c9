package app.reward.api;

import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import k.z.c_2;
import k.z.e_2;
import k.z.o;

/**
 * Charging reward endpoints. Each call returns a BaseResponse whose data type matches the one used
 * by CoinPresenter.
 */
public interface RewardApi {

    /**
     * 同步充电状态
     */
    @e_2
    @o("v1/charging/sync")
    Observable<BaseResponse<SyncChargeBean>> syncCharging(@c_2("status") String status,
                                                          @c_2("time") String time,
                                                          @c_2("percentage") String percentage);
    /**
     * 领取定时金币
     */
    @e_2
    @o("v1/charging/collectCoins/fixedTime")
    Observable<BaseResponse<CoinCollectionResultBean>> collectFixedTime(@c_2("coinId") String coinId);

    /**
     * 获取充电金币气泡
     */
    @e_2
    @o("v1/charging/getBubbles")
    Observable<BaseResponse<List<ChargeCoinBean>>> getBubbles(@c_2("abc") String abc);

    /**
     * 领取充电奖励金币
     */
    @e_2
    @o("v1/charging/collectCoins/bonus")
    Observable<BaseResponse<CoinCollectionResultBean>> collectBonus(@c_2("bonus") String bonus);
}
