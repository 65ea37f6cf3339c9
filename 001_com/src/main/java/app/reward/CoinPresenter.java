/*
 * Issues coin-related network calls and routes their results through the inherited
 * ObservableCache. Each request uses a BaseObserver bound to this presenter, and failures go to
 * postError with the error message. The balance, bubble list, bonus result and charge sync data
 * all share postData, so receivers get differently typed payloads from the same presenter.
 * collectBubble is the exception: it hands its result to a callback supplied by the caller
 * instead.
 */
package app.reward;

import com.dorrivik.guagua.activity.api.ActivityApi;
import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

import java.util.List;

/**
 * 金币功能业务
 */
public class CoinPresenter extends ObservableCache {
    @Override
    public void onLoadFinished() {

    }

    public interface CollectCallback {
        void onCollected(CoinCollectionResultBean data);
    }

    /**
     * The callback runs only for a non-null response with non-null data; otherwise nothing is
     * reported. Failures still go through postError.
     */
    public void collectBubble(String coinId, final CollectCallback callback) {

        ActivityApi.getInstance().collectChargeBubble(coinId, new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }
            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> bean) {
                if (bean == null || bean.getData() == null) {
                    return;
                }
                callback.onCollected(bean.getData());
            }
        });
    }

    public void loadBalance() {
        MineApi.getInstance().getBalance(new BaseObserver<BaseResponse<BalanceBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> balanceBeanBaseResponse) {
                // Posts getData() directly, whereas collectBonus and syncCharge drop empty
                // responses.
                postData(balanceBeanBaseResponse.getData());
            }
        });
    }

    /**
     * 领取充电奖励金币
     */
    public void collectBonus(String bonus) {
        ActivityApi.getInstance().getBonus(bonus, new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }
            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> bean) {
                // Empty responses are dropped silently, so neither postData nor postError follows.
                if (bean != null && bean.getData() != null) {
                    postData(bean.getData());
                }
            }
        });
    }

    /**
     * 获取充电金币气泡列表
     */
    public void loadBubbles() {
        ActivityApi.getInstance().getChargeBubble(new BaseObserver<BaseResponse<List<ChargeCoinBean>>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<ChargeCoinBean>> res) {
                postData(res.getData());
            }
        });
    }

    /**
     * Sends status, time and percentage to HomeApi as given, with no validation here.
     */
    public void syncCharge(String status, String time, String percentage) {
        HomeApi.getInstance().getSyncCharge(status, time, percentage, new BaseObserver<BaseResponse<SyncChargeBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<SyncChargeBean> res) {
                if (res == null || res.getData() == null) {
                    return;
                }
                SyncChargeBean data = res.getData();
                // Stamps the status sent in the request onto the returned data before posting it.
                data.setStatus(status);
                postData(data);
            }
        });
    }
}
