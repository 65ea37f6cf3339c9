/*
 * Gathers the walk screen's requests into one cache typed as Object: red packet check, newcomer
 * coin collection, guide tasks, charge sync and account init. Every result bean and every error
 * message reach subscribers on the same stream and must be told apart by type. Each request is
 * started only by its own public method, since the load-finished hook is empty. Successful replies
 * whose response or data is null are dropped silently. Only the coin-with-callback variant returns
 * its result through a listener instead of the stream.
 */
package app.walk;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.login.api.LoginApi;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean;
import com.dorrivik.guagua.walk.api.WalkApi;
import com.dorrivik.guagua.walk.bean.CheckRedShowBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

/**
 * 步数金币相关数据模型
 */
public class WalkModel extends ObservableCache<Object> {
    /**
     * Empty hook: the model loads nothing by itself, so callers must invoke the request methods.
     */
    @Override
    public void onLoadFinished() {

    }

    /**
     * 检查是否有红包接口
     */
    public void checkRedPackage() {
        WalkApi.getInstance().checkRedPackageShow(new BaseObserver<BaseResponse<CheckRedShowBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CheckRedShowBean> value) {
                if (value != null && value.getData() != null) {
                    postData(value.getData());
                }
            }
        });
    }

    /**
     * 收集新手金币接口
     */
    public void collectNewBeeCoin2() {
        WalkApi.getInstance().collectNewBeeCoin(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                if (response != null && response.getData() != null) {
                    CoinCollectionResultBean bean = response.getData();
                    // The collected bean is tagged with source value 3 before posting;
                    // collectCoinWithCallback hits the same endpoint but does not set this field.
                    bean.setVmSource(3);
                    postData(response.getData());
                }
            }
        });
    }

    /**
     * 收集新手金币并通过回调返回结果
     */
    public void collectCoinWithCallback(app.coin.presenter.CoinCollectPresenter.CoinCollectListener listener) {
        // Same request as collectNewBeeCoin2, but a non-null result goes to the listener and is
        // not posted. A failure is still posted to the stream and never reaches the listener.
        WalkApi.getInstance().collectNewBeeCoin(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                if (response != null && response.getData() != null) {
                    listener.onCoinCollected(response.getData());
                }
            }
        });
    }

    /**
     * 加载引导任务数据
     */
    public void loadGuideData() {
        LoginApi.getInstance().getGuideData(new BaseObserver<BaseResponse<TotalGuideDataBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<TotalGuideDataBean> response) {
                if (response != null && response.getData() != null) {
                    postData(response.getData());
                }
            }
        });
    }

    /**
     * 同步充电状态到服务器
     *
     * @param status            充电状态
     * @param formattedDateTime 时间
     * @param percentageStr     电量百分比字符串
     */
    public void syncCharge(String status, String formattedDateTime, String percentageStr) {
        // Time and percentage are passed on as already formatted strings; this method does no
        // parsing or range check.
        HomeApi.getInstance().getSyncCharge(status, formattedDateTime, percentageStr, new BaseObserver<BaseResponse<SyncChargeBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<SyncChargeBean> response) {
                if (response != null && response.getData() != null) {
                    SyncChargeBean data = response.getData();
                    // The status argument overwrites whatever status the reply carried, so
                    // subscribers see the state that was sent with this sync.
                    data.setStatus(status);
                    postData(data);
                }
            }
        });
    }

    /**
     * 初始化账号
     */
    public void initAccount() {
        // Same account init as LoginModel's load hook, but with no toast on failure, and a null
        // reply or null data posts nothing here.
        LoginApi.getInstance().init(new BaseObserver<BaseResponse<LoginDataBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<LoginDataBean> response) {
                if (response != null && response.getData() != null) {
                    postData(response.getData());
                }
            }
        });
    }
}
