package app.quest.api;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean;
import com.dorrivik.guagua.money.bean.ShareBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import k.z.c_2;
import k.z.e_2;
import k.z.o;

/**
 * Quest endpoints that complete tasks or collect coins. Calls typed BaseResponse<Void> carry
 * nothing beyond the envelope, and the coin calls return a CoinCollectionResultBean.
 */
public interface QuestApi {
    @o(" v1/quests/completeWatching")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> completeWatching(@c_2("abc") String abc);

    /**
     * Same path and signature as AccountApi.completeOpeningReminder, so keep the two declarations
     * in step.
     */
    @o(" v1/quests/completeOpeningReminder")
    @e_2
    Observable<BaseResponse<Void>> completeOpeningReminder(@c_2("abc") String abc);

    @o("v1/quests/completeRedPack")
    @e_2
    Observable<BaseResponse<Void>> completeRedPack(@c_2("abc") String abc);
    /**
     * 签到
     */
    @o("v1/quests/signIn")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> signIn(@c_2("abc") String abc);

    @o("v1/quests/completeTreasureHunting")
    @e_2
    Observable<BaseResponse<Void>> completeTreasureHunting(@c_2("abc") String abc);

    @o(" v1/quests/completeDailyInstallApk")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyInstallApk(@c_2("abc") String abc);

    @o("v1/quests/completeNotification")
    @e_2
    Observable<BaseResponse<Void>> completeNotification(@c_2("abc") String abc);

    @o(" v1/quests/completeDailyAqi")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyAqi(@c_2("abc") String abc);

    /**
     * 获取签到信息
     */
    @o("v1/quests/getSignInfo")
    @e_2
    Observable<BaseResponse<SignInfo>> getSignInfo(@c_2("abc") String abc);

    @o(" v1/quests/completeDailyOpenApk")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyOpenApk(@c_2("abc") String abc);

    /**
     * 领取任务奖励
     */
    @o(" v1/quests/collectQuestCoin")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> collectQuestCoin(@c_2("abc") String abc, @c_2("source") int source);

    /**
     * 获取兑换余额
     */
    @o("v1/account/exBalance")
    @e_2
    Observable<BaseResponse<ExBalanceBean>> getExBalance(@c_2("xxx") String xxx);

    @o("v1/quests/collectMultipleSignCoin")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> collectMultipleSignCoin(@c_2("abc") String abc);

    /**
     * The only field is source, sent as a String, whereas collectQuestCoin sends source as an int
     * alongside abc.
     */
    @o("v1/quests/completeQuest")
    @e_2
    Observable<BaseResponse<Void>> completeQuest(@c_2("source") String source);

    /**
     * 天气
     */
    @o(" v1/quests/completeDailyWeather")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyWeather(@c_2("abc") String abc);

    /**
     * 完成广告任务
     */
    @o("v1/quests/finishAdTask")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> finishAdTask(@c_2("abc") String abc);

    @o(" v1/quests/completeSharing")
    @e_2
    Observable<BaseResponse<Void>> completeSharing(@c_2("abc") String abc);



    /**
     * The whole task list comes back in one call, with no paging fields like those
     * getHistoricSteps takes.
     */
    @o("v1/quests/getAll")
    @e_2
    Observable<BaseResponse<List<TaskInfo>>> getAllTasks(@c_2("abc") String abc);

    /**
     * 获取分享数据
     */
    @o("v1/walking/getShareData")
    @e_2
    Observable<BaseResponse<ShareBean>> getShareData(@c_2("abc") String abc);

    /**
     * coinId is a String here, unlike the Long coinId that AccountApi.collectFixedTimeCoin sends.
     */
    @o("v1/quests/collectPrerogativeCoin")
    @e_2
    Observable<BaseResponse<CoinCollectionResultBean>> collectPrerogativeCoin(@c_2("coinId") String coinId);

}
