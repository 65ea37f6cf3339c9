/*
 * Sends the account logout request when loading finishes and, separately, requests the opening
 * reminder. Errors from both go through the cache stream, and the reminder's success goes out as
 * an EventBus update event.
 */
package app.mine;

import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import app.cache.ObservableCache;
import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.event.RxEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 注销相关数据模型
 * 负责账号注销和完成开启提醒请求
 */
public class LogoutModel extends ObservableCache {

    /**
     * 账号注销
     */
    @Override
    public void onLoadFinished() {
        MineApi.getInstance().logout(new BaseObserver<BaseResponse<Void>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> voidBaseResponse) {
                // The payload type is Void, so getData can only be null; the post itself is the
                // success signal for subscribers.
                postData(voidBaseResponse.getData());
            }
        });
    }

    /**
     * 请求完成开启提醒，成功后发送更新事件
     */
    public void loadCompleteOpeningReminder() {
        MineApi.getInstance().getCompleteOpeningReminder(new BaseObserver<BaseResponse<Void>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> voidBaseResponse) {
                // Reminder success posts nothing to the stream; listeners learn of it only through
                // this event on the default bus.
                EventBus.getDefault().post(new RxEvent(RxEvent.CODE_UPDATE, null));
            }
        });
    }
}
