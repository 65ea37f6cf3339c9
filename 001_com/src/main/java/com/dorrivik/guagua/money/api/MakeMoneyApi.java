/*
 * Wraps the quest service's task, sign-in and coin endpoints the same way MineApi wraps the
 * account service. Each method gets one request Observable from the QuestApi proxy and passes it,
 * with the caller's Observer, to an inherited helper. Methods that complete or collect something
 * go through limitedApiSub, keyed by the wrapper's method name. The exceptions are the four
 * completeDaily methods, which use apiSubscribe like the read methods do. The single instance is
 * created lazily by getInstance.
 */
package com.dorrivik.guagua.money.api;

import app.quest.api.QuestApi;
import app.network.BaseApi;
import app.model2.BaseResponse;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean;
import com.dorrivik.guagua.money.bean.ShareBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;

import io.reactivex.Observer;

import java.util.List;

public class MakeMoneyApi extends BaseApi {

  /**
   * volatile is what makes the double-checked locking in getInstance correct. Without it, another
   * thread could see a non-null reference before the constructor's write to mMoneyService becomes
   * visible.
   */
  private static volatile MakeMoneyApi instance;
  private QuestApi mMoneyService;

  /**
   * Private, so getInstance is the only way to get an instance.
   */
  private MakeMoneyApi() {
    mMoneyService = getRetrofit().create(QuestApi.class);
  }

  /**
   * The first null check skips locking once the instance exists. The second check, inside the
   * lock, stops two threads that both saw null from each building an instance.
   */
  public static MakeMoneyApi getInstance() {
    if (instance == null) {
      synchronized (MakeMoneyApi.class) {
        if (instance == null) {
          instance = new MakeMoneyApi();
        }
      }
    }
    return instance;
  }

  /**
   * 获取任务列表
   */
  public void getAllTask(Observer<BaseResponse<List<TaskInfo>>> observer) {
    apiSubscribe(mMoneyService.getAllTasks(""), observer);
  }

  /**
   * 获取签到信息
   */
  public void getSignInfo(Observer<BaseResponse<SignInfo>> observer) {
    apiSubscribe(mMoneyService.getSignInfo(""), observer);
  }

  /**
   * 签到
   */
  public void getSignIn(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    limitedApiSub(mMoneyService.signIn(""), observer, "getSignIn");
  }

  /**
   * 领取签到特权金币
   */
  public void collectPrerogativeCoin(String id, Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    limitedApiSub(mMoneyService.collectPrerogativeCoin(id), observer, "collectPrerogativeCoin");

  }

  /**
   * 签到领取多签
   */
  public void collectMultipleSignCoin(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    limitedApiSub(mMoneyService.collectMultipleSignCoin(""), observer, "collectMultipleSignCoin");

  }

  /**
   * 观看视频完成任务
   */
  public void getCompleteWatching(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    limitedApiSub(mMoneyService.completeWatching(""), observer, "getCompleteWatching");
  }

  /**
   * 领取任务金币
   */
  public void getCllectQuestCoin(int dailyTaskId,
                                 Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    // dailyTaskId is passed through unchanged as the second argument, and the key keeps the
    // method's own spelling.
    limitedApiSub(mMoneyService.collectQuestCoin("", dailyTaskId), observer, "getCllectQuestCoin");
  }

  /**
   * 完成分享任务
   */
  public void getCompleteSharing(Observer<BaseResponse<Void>> observer) {
    limitedApiSub(mMoneyService.completeSharing(""), observer, "getCompleteSharing");
  }

  /**
   * 完成开启通知栏任务
   */
  public void getCompleteOpeningReminder(Observer<BaseResponse<Void>> observer) {
    // Uses the same key string as MineApi.getCompleteOpeningReminder, although this request goes
    // through QuestApi rather than AccountApi.
    limitedApiSub(mMoneyService.completeOpeningReminder(""), observer, "getCompleteOpeningReminder");
  }

  /**
   * 完成任务
   */
  public void completeQuest(String questId, Observer<BaseResponse<Void>> observer) {
    limitedApiSub(mMoneyService.completeQuest(questId), observer, "completeQuest");
  }

  /**
   * 完成通知栏奖励
   */
  public void completeNotification(Observer<BaseResponse<Void>> observer) {
    limitedApiSub(mMoneyService.completeNotification(""), observer, "completeNotification");
  }

  /**
   * 完成安装应用领取金币
   */
  public void completeDailyInstallApk(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    // Unlike the other completions, this method and the three completeDaily methods after it pass
    // their request to apiSubscribe without a key.
    apiSubscribe(mMoneyService.completeDailyInstallApk("xxx"), observer);
  }

  /**
   * 完成开启其他APP领取金币
   */
  public void completeDailyOpenApk(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    apiSubscribe(mMoneyService.completeDailyOpenApk("xxx"), observer);
  }

  /**
   * 完成空气质量领取金币
   */
  public void completeDailyAqi(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    apiSubscribe(mMoneyService.completeDailyAqi("xxx"), observer);
  }

  /**
   * 完成天气领取金币
   */
  public void completeDailyWeather(Observer<BaseResponse<CoinCollectionResultBean>> observer) {
    apiSubscribe(mMoneyService.completeDailyWeather("xxx"), observer);
  }

  /**
   * 获取游戏余额
   */
  public void getGameBalance(Observer<BaseResponse<ExBalanceBean>> observer) {
    // Returns ExBalanceBean from the mine bean package, not the BalanceBean that
    // MineApi.getBalance returns.
    apiSubscribe(mMoneyService.getExBalance("xxx"), observer);
  }

  /**
   * 分享页面获取数据
   */
  public void getShareData(Observer<BaseResponse<ShareBean>> observer) {
    apiSubscribe(mMoneyService.getShareData(""), observer);
  }

  /**
   * 赚钱任务---广告任务
   */
  public void finishAdTask(Observer<BaseResponse<CoinCollectionResultBean>> observer){
    limitedApiSub(mMoneyService.finishAdTask(""), observer, "finishAdTask");
  }

  /**
   * 领取宝箱金币
   */
  public void completeTreasureHunting(Observer<BaseResponse<Void>> observer){
    limitedApiSub(mMoneyService.completeTreasureHunting(""), observer, "completeTreasureHunting");
  }

  /**
   * 抢红包
   */
  public void completeRedPackage(Observer<BaseResponse<Void>> observer) {
    // The key is the wrapper's name, completeRedPackage, not the service method name
    // completeRedPack.
    limitedApiSub(mMoneyService.completeRedPack(""), observer, "completeRedPackage");
  }
}
