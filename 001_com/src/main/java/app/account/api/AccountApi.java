package app.account.api;

import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.guagua.mine.api.bean.FixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.HistoryStepBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import k.z.c_2;
import k.z.d_2;
import k.z.e_2;
import k.z.o;

/**
 * Endpoints for account, system and walking data. Every call returns the server's BaseResponse
 * envelope wrapped in an RxJava Observable.
 */
public interface AccountApi {

    /**
     * 检查更新
     */
    @o("v1/system/checkUpdate")
    @e_2
    Observable<BaseResponse<UpdateBean>> checkUpdate(@c_2("current") String current);


    /**
     * QuestApi declares the same path and signature, so a change to one should be made to both.
     */
    @o(" v1/quests/completeOpeningReminder")
    @e_2
    Observable<BaseResponse<Void>> completeOpeningReminder(@c_2("abc") String abc);


    /**
     * 获取小视频固定获取金币时间及金币值列表
     */
    @o("v1/account/getSmallVideoFixedCoin")
    @e_2
    Observable<BaseResponse<List<FixedTimeCoinBean>>> getSmallVideoFixedCoin(@c_2("placeholder") String placeholder);

    /**
     * The caller builds the field map, so which body values are sent is decided at each call site.
     */
    @o("v1/account/updateBodyData")
    @e_2
    Observable<BaseResponse<BodyDataBean>> updateBodyData(@d_2 Map<String, Object> args);

    /**
     * 获取个人信息
     */
    @o("v1/account/getInfo")
    @e_2
    Observable<BaseResponse<MyInfoBean>> getInfo(@c_2("placeholder") String placeholder);

    /**
     * coinId is a boxed Long here, while QuestApi.collectPrerogativeCoin sends its coinId as a
     * String.
     */
    @o("v1/account/collectCoins/fixedTime")
    @e_2
    Observable<BaseResponse<FixedCoinCollectionResultBean>> collectFixedTimeCoin(@c_2("coinId") Long coinId);

    @o("v1/account/logout")
    @e_2
    Observable<BaseResponse<Void>> logout(@d_2 Map<String, Object> map);

    @o("v1/account/getBalance")
    @e_2
    Observable<BaseResponse<BalanceBean>> getBalance(@c_2("placeholder") String placeholder);

    /**
     * pageNum and pageSize are plain ints that select which page of step history comes back.
     */
    @o("v1/walking/getHistoricSteps")
    @e_2
    Observable<BaseResponse<HistoryStepBean>> getHistoricSteps(@c_2("abc") String abc, @c_2("pageNum") int pageNum, @c_2("pageSize") int pageSize);

    /**
     * -获取身体信息
     */
    @o("v1/account/getBodyData")
    @e_2
    Observable<BaseResponse<BodyDataBean>> getBodyData(@c_2("placeholder") String placeholder);

    @o("v1/account/getFixedTimeCoins")
    @e_2
    Observable<BaseResponse<AllFixedTimeCoinBean>> getFixedTimeCoins(@c_2("placeholder") String placeholder);

    /**
     * 提交建议
     */
    @o("v1/system/feedback")
    @e_2
    Observable<BaseResponse<Void>> feedback(@c_2("content") String content, @c_2("picture") String picture);


}
