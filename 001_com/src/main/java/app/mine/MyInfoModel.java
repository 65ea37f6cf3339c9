/*
 * Fetches the user's own info when loading finishes and posts the returned MyInfoBean, or the
 * error message, to the typed cache stream. Unlike MineInfoModel it requests no balance, so
 * subscribers get only this one type.
 */
package app.mine;

import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

/**
 * 我的-页面信息相关数据模型
 */
public class MyInfoModel extends ObservableCache<MyInfoBean> {

    @Override
    public void onLoadFinished() {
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
    }
}
