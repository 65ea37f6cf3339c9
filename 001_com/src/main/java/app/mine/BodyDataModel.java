/*
 * Loads the user's body data from the load-finished hook and uploads edited data. In both cases it
 * posts the bean the server returns, or the error message, to the typed cache stream.
 */
package app.mine;

import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import com.blankj.utilcode.util.StringUtils;
import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.event.RxEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 身体数据模型
 * 负责身体数据的获取和同步
 */
public class BodyDataModel extends ObservableCache<BodyDataBean> {

    /**
     * 获取身体数据
     */
    @Override
    public void onLoadFinished() {
        MineApi.getInstance().getBodyData(new BaseObserver<BaseResponse<BodyDataBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BodyDataBean> value) {
                postData(value.getData());
            }
        });
    }

    /**
     * 同步身体数据到服务器
     */
    public void syncBodyData2(BodyDataBean bean) {
        MineApi.getInstance().syncBodyData(bean, new BaseObserver<BaseResponse<BodyDataBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BodyDataBean> value) {
                postData(value.getData());

                // 设置了目标步数时发送更新事件
                if (!StringUtils.isEmpty(bean.getTargetSteps())) {
                    // The check reads the bean that was sent, not the server's reply. An upload
                    // with target steps such as "8000" posts a CODE_UPDATE event after the data,
                    // while null or empty target steps post no event. A failed upload posts only
                    // the error.
                    EventBus.getDefault().post(new RxEvent(RxEvent.CODE_UPDATE, null));
                }
            }
        });
    }
}
