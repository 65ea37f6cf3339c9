/*
 * Wraps reward, sign-in, task-completion and account requests behind one presenter. Each public
 * method starts one asynchronous call on MakeMoneyApi or MineApi, passing a BaseObserver built
 * with this presenter. That observer either hands the response to a caller-supplied callback or
 * publishes it through the inherited postData and postError. Several flows chain further loads on
 * success: signing in and collecting sign coins refresh sign info, while daily install, daily open
 * and quest completion refresh the task list. Today's sign-in state is also kept in the default
 * MMKV store so repeat requests are skipped.
 */
package app.money.task;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.MineApi;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.tencent.mmkv.MMKV;

import app.cache.ObservableCache;
import app.prefs.PrefUtils;
import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.util2.DateUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class CoinTaskPresenter extends ObservableCache {

    /**
     * Success-only notification for the complete* calls; their failures go to postError instead,
     * so this is never invoked on error.
     */
    public interface SimpleCallback{
        void onSuccess();
    }

    /**
     * Used only by collectPrerogative, which reports both outcomes here rather than posting them
     * to the cache.
     */
    public interface CoinCollectCallback{
        void onSuccess(CoinCollectionResultBean result);
        void onError();
    }

    /**
     * 领取特权金币
     */
    public void collectPrerogative(String prizeType, final CoinCollectCallback callback){
        // The callback must be non-null because both branches call it directly; on success it
        // receives the raw data, which may be null, and nothing is posted.
        MakeMoneyApi.getInstance().collectPrerogativeCoin(prizeType, new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                callback.onError();
            }
            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                callback.onSuccess(response.getData());
            }
        });
    }

    /**
     * 收取多重签到任务金币
     */
    public void collectMultipleSignCoins(){
        MakeMoneyApi.getInstance().collectMultipleSignCoin(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                // Data is posted only when present, tagged with vm source 2; sign info is reloaded
                // in every success case so the sign view reflects the collection.
                if (response != null && response.getData() != null){
                    CoinCollectionResultBean data = response.getData();
                    data.setVmSource(2);
                    postData(data);
                }
                loadSignInfo();
            }
        });
    }

    /**
     * Reports success only through the callback and discards the returned coin result; on failure
     * the message is posted and the callback is skipped, so a non-null callback is required only
     * for the success path.
     */
    public void completeWatching(final SimpleCallback callback){
        MakeMoneyApi.getInstance().getCompleteWatching(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Same flow as completeWatching, except the response carries no body.
     */
    public void completeSharing(final SimpleCallback callback){
        MakeMoneyApi.getInstance().getCompleteSharing(new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
                callback.onSuccess();
            }
        });
    }

    public void completeOpeningReminder(final SimpleCallback callback){
        MakeMoneyApi.getInstance().getCompleteOpeningReminder(new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                callback.onSuccess();
            }
        });
    }

    /**
     * 签到
     */
    public void signIn(){
        // Skips the request once today's flag is set. The key is "signed-" plus
        // DateUtils.getTodayString(), so for a date string D it reads "signed-D", and the next
        // day's different key enables sign-in again.
        if(MMKV.defaultMMKV().getBoolean("signed-"+ DateUtils.getTodayString(),false)){
            return;
        }
        MakeMoneyApi.getInstance().getSignIn(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
                // For this error code only, sign info is reloaded in addition to posting the
                // error, so the view is refreshed after the failure.
                if (error.code == -100019){
                    loadSignInfo();
                }
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                if (response != null && response.getData() != null){
                    // Built as "signed"+"-"+date, which is the same key read at the top of signIn;
                    // it is written only when data arrived, so a response without data leaves
                    // sign-in retryable later that day.
                    MMKV.defaultMMKV().putBoolean("signed"+"-"+DateUtils.getTodayString(),true);

                    CoinCollectionResultBean data = response.getData();
                    // Vm source 1 marks a plain sign-in result, distinguishing it from the
                    // source-2 results posted by collectMultipleSignCoins and collectQuestCoin.
                    data.setVmSource(1);
                    postData(data);
                }
                loadSignInfo();
            }
        });
    }

    /**
     * 完成每日查看天气
     */
    public void completeDailyWeather2(final Runnable runnable){
        // Errors are only printed and nothing is posted; the runnable is optional and runs after
        // any successful response, with the coin data ignored.
        MakeMoneyApi.getInstance().completeDailyWeather(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(@NonNull BaseResponse<CoinCollectionResultBean> response) {
                if(runnable!=null){
                    runnable.run();
                }
            }
        });
    }

    /**
     * 每日安装App
     */
    public void completeDailyInstall(){
        // On success the task list is refreshed through loadTasks, which posts the new list;
        // errors are only printed.
        MakeMoneyApi.getInstance().completeDailyInstallApk(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(@NonNull BaseResponse<CoinCollectionResultBean> response) {
                loadTasks();
            }
        });
    }

    /**
     * 每日打开
     */
    public void completeDailyOpen(){
        // Same flow as completeDailyInstall, applied to the daily open task.
        MakeMoneyApi.getInstance().completeDailyOpenApk(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(@NonNull BaseResponse<CoinCollectionResultBean> response) {
                loadTasks();
            }
        });
    }

    /**
     * 完成日检查空气质量值
     */
    public void completeDailyAirQuality(final Runnable runnable){
        // Same flow as completeDailyWeather2: optional runnable on success, printed stack trace on
        // failure, nothing posted.
        MakeMoneyApi.getInstance().completeDailyAqi(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(@NonNull BaseResponse<CoinCollectionResultBean> response) {
                if(runnable!=null){
                    runnable.run();
                }
            }
        });
    }

    /**
     * 完成提醒用户开启推送
     */
    public void completeNotification2(){
        // When the response is non-null, whatever getData returns for the Void-typed body is
        // posted.
        MakeMoneyApi.getInstance().completeNotification(new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
                if (response != null)
                    postData(response.getData());
            }
        });
    }

    /**
     * 完成任务
     */
    public void completeQuest2(String taskId){
        // The taskId is passed through unchanged; on success the "sp_zhb" preference is reset to
        // 0L before the task list is reloaded.
        MakeMoneyApi.getInstance().completeQuest(taskId, new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
                PrefUtils.getInstance().put("sp_zhb", 0L);
                loadTasks();
            }
        });
    }

    /**
     * 完成红包任务
     */
    public void completeRedPackage2() {
        // Same posting pattern as completeNotification2.
        MakeMoneyApi.getInstance().completeRedPackage(new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
                if (response != null)
                    postData(response.getData());
            }
        });
    }

    /**
     * 完成寻宝任务
     */
    public void completeTreasureHunting2() {
        // Only failures produce output here; a successful response posts nothing and triggers no
        // reload.
        MakeMoneyApi.getInstance().completeTreasureHunting(new BaseObserver<BaseResponse<Void>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Void> response) {
            }
        });
    }

    /**
     * 自己的信息
     */
    public void loadMyInfo(){
        // Posts the profile data directly; loadUserInfo issues this same request.
        MineApi.getInstance().getMyInfo(new BaseObserver<BaseResponse<MyInfoBean>>(this){
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }
            @Override
            public void onNext(BaseResponse<MyInfoBean> response) {
                postData(response.getData());
            }
        });
    }

    /**
     * 余额信息
     */
    public void loadBalance(){
        // Posts the balance data directly; loadUserInfo issues this same request.
        MineApi.getInstance().getBalance(new BaseObserver<BaseResponse<BalanceBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> response) {
                postData(response.getData());
            }
        });
    }

    /**
     * 用户信息 + 余额信息
     */
    public void loadUserInfo(){
        //请求用户信息
        MineApi.getInstance().getMyInfo(new BaseObserver<BaseResponse<MyInfoBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }
            @Override
            public void onNext(BaseResponse<MyInfoBean> response) {
                postData(response.getData());
            }
        });

        //余额信息
        MineApi.getInstance().getBalance(new BaseObserver<BaseResponse<BalanceBean>>(this) {
            // Started right after the profile request without waiting for it, so the two results
            // can be posted in either order, and one failing does not stop the other.
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> response) {
                postData(response.getData());
            }
        });
    }


    /**
     * 查询所有定时领取金币类型
     */
    public void loadFixedTimeCoins(){
        // Posts only non-null data; failures post the message.
        MineApi.getInstance().getFixedTimeCoins(new BaseObserver<BaseResponse<AllFixedTimeCoinBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<AllFixedTimeCoinBean> response) {
                if (response != null && response.getData() != null){
                    postData(response.getData());
                }
            }
        });
    }


    /**
     * 收取任务奖励
     */
    public void collectQuestCoin(final int questType) {
        // The questType is final so the observer can stamp it into the result as its source,
        // alongside vm source 2; unlike quest completion, no task reload follows.
        MakeMoneyApi.getInstance().getCllectQuestCoin(questType, new BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> response) {
                if (response != null && response.getData() != null) {
                    CoinCollectionResultBean data = response.getData();
                    data.setVmSource(2);
                    data.setSource(questType);
                    postData(data);
                }
            }
        });
    }

    /**
     * 获取所有任务状态
     */
    public void loadTasks() {
        // Posts the list as returned; daily install, daily open, quest completion and
        // onLoadFinished all route through here to refresh tasks.
        MakeMoneyApi.getInstance().getAllTask(new BaseObserver<BaseResponse<List<TaskInfo>>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<TaskInfo>> response) {
                postData(response.getData());
            }
        });
    }

    /**
     * 获取签到信息
     */
    public void loadSignInfo(){
        // Target of the refreshes triggered from signIn and collectMultipleSignCoins; the sign
        // info is posted as returned.
        MakeMoneyApi.getInstance().getSignInfo(new BaseObserver<BaseResponse<SignInfo>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                postError(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<SignInfo> response) {
                postData(response.getData());
            }
        });
    }

    /**
     * 玩游戏总余额
     */
    public void loadGameBalance(){
        // Errors are only printed; the game balance is posted only when both response and data are
        // present.
        MakeMoneyApi.getInstance().getGameBalance(new BaseObserver<BaseResponse<ExBalanceBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(@NonNull BaseResponse<ExBalanceBean> response) {
                if(response!=null&&response.getData()!=null)
                    postData(response.getData());
            }
        });
    }

    /**
     * Starts the task and sign-info loads back to back without waiting, so their results may be
     * posted in either order.
     */
    @Override
    public void onLoadFinished() {
        loadTasks();
        loadSignInfo();
    }
}
