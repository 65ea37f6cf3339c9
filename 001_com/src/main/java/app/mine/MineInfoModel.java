/*
 * Fills the Mine page by starting the my-info and balance requests together on load, and fetches
 * history steps on demand through a callback. The class extends the raw ObservableCache, so
 * MyInfoBean, BalanceBean and every error message share one stream, and subscribers must tell them
 * apart by type. The two load requests are not chained, so nothing here fixes which result is
 * posted first.
 */
package app.mine;

import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.HistoryStepBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

/**
 * 我的-页面信息相关数据模型
 * 负责获取我的信息、余额、历史步数信息
 */
public class MineInfoModel extends ObservableCache {

    @Override
    public void onLoadFinished() {
        // 加载我的信息
        MineApi.getInstance().getMyInfo(new BaseObserver<BaseResponse<MyInfoBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<MyInfoBean> myInfoBeanBaseResponse) {
                postData(myInfoBeanBaseResponse.getData());
            }
        });

        // 加载余额
        MineApi.getInstance().getBalance(new BaseObserver<BaseResponse<BalanceBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> balanceBeanBaseResponse) {
                postData(balanceBeanBaseResponse.getData());
            }
        });
    }

    /**
     * 加载历史步数信息
     */
    public void loadHistoryStep(HistoryStepCallback callback) {
        MineApi.getInstance().getHistoryStep(new BaseObserver<BaseResponse<HistoryStepBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<HistoryStepBean> response) {
                // A null response or null data skips the callback entirely, so the caller is never
                // told. A request failure posts the error to the stream rather than reaching the
                // callback.
                if (response != null && response.getData() != null) {
                    callback.onHistoryStepLoaded(response.getData());
                }
            }
        });
    }

    /**
     * 历史步数加载回调接口
     */
    public interface HistoryStepCallback {
        /**
         * Receives only non-null data, because the observer filters out null responses and null
         * payloads.
         */
        void onHistoryStepLoaded(HistoryStepBean bean);
    }
}
