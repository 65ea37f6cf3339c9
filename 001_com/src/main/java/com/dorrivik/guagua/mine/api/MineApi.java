/*
 * Wraps the account service's endpoints as calls whose results reach the caller through an RxJava
 * Observer of BaseResponse. Each method builds one request Observable from the AccountApi proxy
 * made in the constructor. It then hands that Observable and the observer to one of two inherited
 * helpers. limitedApiSub also takes a key string equal to the wrapper's own method name, while
 * apiSubscribe takes no key. Callers normally get the instance through getInstance, which is
 * backed by a holder class.
 */
package com.dorrivik.guagua.mine.api;

import app.account.api.AccountApi;
import app.util2.AppUtil;
import app.network.BaseApi;
import app.model2.BaseResponse;

import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.guagua.mine.api.bean.FixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.HistoryStepBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;

import io.reactivex.Observer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApi extends BaseApi {

  /**
   * Retrofit proxy for AccountApi, created once per MineApi and shared by every request method.
   */
  private final AccountApi mMineService;

  public MineApi() {
    // Retrofit's create builds the proxy from the interface's annotations. The Retrofit instance
    // comes from BaseApi's getRetrofit.
    mMineService = getRetrofit().create(AccountApi.class);
  }

  public static MineApi getInstance() {
    return InstanceHolder.getInstance();
  }

  public void getMyInfo(Observer<BaseResponse<MyInfoBean>> observer) {
    apiSubscribe(mMineService.getInfo(null), observer);
  }

  public void getCompleteOpeningReminder(Observer<BaseResponse<Void>> observer) {
    limitedApiSub(mMineService.completeOpeningReminder(null), observer, "getCompleteOpeningReminder");
  }

  public void getBalance(Observer<BaseResponse<BalanceBean>> observer) {
    apiSubscribe(mMineService.getBalance(null), observer);
  }

  public void getBodyData(Observer<BaseResponse<BodyDataBean>> observer) {
    apiSubscribe(mMineService.getBodyData(null), observer);
  }

  public void getHistoryStep(Observer<BaseResponse<HistoryStepBean>> observer) {
    // The 1 and 30 are fixed here, so every caller sends the same request; varying them would need
    // new parameters on this method.
    apiSubscribe(mMineService.getHistoricSteps("", 1, 30), observer);
  }

  public void queryAppVersion(Observer<BaseResponse<UpdateBean>> observer) {
    apiSubscribe(mMineService.checkUpdate(AppUtil.getAppVersion()), observer);
  }

  public void logout(Observer<BaseResponse<Void>> observer) {
    // Collections.emptyMap returns an immutable shared map, so the service receives an empty map
    // on every logout.
    apiSubscribe(mMineService.logout(Collections.emptyMap()), observer);
  }

  public void collectFixedTimeCoin(Observer<BaseResponse<FixedCoinCollectionResultBean>> observer, Long time) {
    apiSubscribe(mMineService.collectFixedTimeCoin(time), observer);
  }

  /**
   * Builds a partial-update map that holds only the non-null fields of bodyDataBean, so a null
   * field is left out rather than sent as null. For example, a bean with age 25, weight 60 and the
   * rest null yields {age=25, weight=60}. An all-null bean still sends an empty map. A null
   * bodyDataBean throws NullPointerException at the first getter.
   */
  public void syncBodyData(BodyDataBean bodyDataBean, Observer<BaseResponse<BodyDataBean>> observer) {
    Map<String, Object> param = new HashMap<>();
    if (bodyDataBean.getAge() != null) {
      param.put("age", bodyDataBean.getAge());
    }
    if (bodyDataBean.getGender() != null) {
      param.put("gender", bodyDataBean.getGender());
    }
    if (bodyDataBean.getHeight() != null) {
      param.put("height", bodyDataBean.getHeight());
    }
    if (bodyDataBean.getWeight() != null) {
      param.put("weight", bodyDataBean.getWeight());
    }
    if (bodyDataBean.getTargetSteps() != null) {
      param.put("targetSteps", bodyDataBean.getTargetSteps());
    }
    limitedApiSub(mMineService.updateBodyData(param), observer, "syncBodyData");
  }

  public void getFixedTimeCoins(Observer<BaseResponse<AllFixedTimeCoinBean>> observer) {
    apiSubscribe(mMineService.getFixedTimeCoins(null), observer);
  }

  public void feedback(String content, String contact, Observer<BaseResponse<Void>> observer) {
    limitedApiSub(mMineService.feedback(content, contact), observer, "feedback");
  }

  public void getSmallVideoFixedTimeCoins(Observer<BaseResponse<List<FixedTimeCoinBean>>> observer){
    apiSubscribe(mMineService.getSmallVideoFixedCoin("xxx"), observer);
  }

  public static final class InstanceHolder {

    /**
     * Created when InstanceHolder is first initialized. The JVM does that once and thread-safely
     * on first use, so getInstance needs no locking.
     */
    public static final MineApi INSTANCE = new MineApi();

    public static MineApi getInstance() {
      return INSTANCE;
    }
  }
}
