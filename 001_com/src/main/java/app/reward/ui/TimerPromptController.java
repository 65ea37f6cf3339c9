/*
 * Drives a TimerPromptView that attachPrompt places into a container. It forwards display calls to
 * the view, runs a countdown that fills the view's progress, and reports egg results to an
 * EggResultListener. Until attachPrompt runs, and after release, promptView is null and the
 * forwarding methods do nothing. The countdown is an RxJava interval observed on the main thread;
 * each tick updates progress and, once past the target, disposes itself and calls the
 * CountdownListener. Egg results reach the listener either from a click on the prompt or from
 * scheduleEggNotify, and delayed work is posted on mainHandler, which release clears.
 */
package app.reward.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrivik.guagua.customView.timerview.TimerPromptView;
import com.dorrivik.guagua.home.bean.ReadStateBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 计时器提示框视图控制器
 */
public final class TimerPromptController{
    
    public TimerPromptView promptView;//提示框视图
    public boolean running = false;//计时器是否正在运行
    public Disposable timerSubscription;//计时器订阅对象
    /**
     * cancelCountdown does not reset this value, so a later startCountdown resumes from the ticks
     * already counted; only a finished countdown sets it back to 0.
     */
    public float progress = 0;//已计时的刻度数
    
    /**
     * Main-looper handler for the delayed dismiss and the egg notification; release sets it to
     * null.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public EggResultListener listener;//领取宝箱结果回调
    
    public static TimerPromptController create(){
        return new TimerPromptController();
    }
    
    /**
     * 通知领取宝箱结果
     */
    private void notifyEggResult(){
        // Reports success, reading from the view when the result is delivered whether to open the
        // egg after a video.
        if(listener!=null)listener.onResult(true,promptView.isOpenEggAfterVideo());
    }
    
    /**
     * 点击提示框图标时回调
     */
    private void onPromptClicked(TimerPromptView promptView){
        // Read before dismissPop so the flag reflects the view's state at the click; the listener
        // gets true only when the egg is shown, and without a listener the popup stays open.
        boolean isOpenVideo = isOpenEggAfterVideo();
        if(promptView.isEggShow()){//展示宝箱
            if(listener!=null){
                dismissPop();
                listener.onResult(true, isOpenVideo);
            }
        }else{
            if(listener!=null){
                dismissPop();
                listener.onResult(false, isOpenVideo);
            }
        }
    }
    
    /**
     * 刷新提示框弹窗
     */
    private void refreshPop(String text){
        if(promptView!=null){
        
            // Dismissing first makes the new text replace any popup that is already showing.
            promptView.dismissPop();
            promptView.showPop(text);
        }
    }
    
    /**
     * 处理计时器倒计时
     */
    private void onTimerTick(float countdown, CountdownListener listener, Long count){
        // Each interval emission counts one tick, roughly once per millisecond, and countdown is
        // the number of ticks to reach. Countdown 3000 finishes on tick 3001, when 3001/3000
        // exceeds 1; countdown 0 gives Infinity and finishes on the first tick.
        progress += 1;
        float current = progress / countdown;
        if(current>1){
            // Disposing stops further ticks, and running and progress are reset so startCountdown
            // can begin a fresh run.
            timerSubscription.dispose();
            running = false;
            progress = 0;
            listener.onFinished();
        }else{
            if(promptView!=null) promptView.setProgress(current);
        }
    }
    
    /**
     * 设置提示框底部文本
     */
    public void setBottomText(String text){
        if(promptView!=null)promptView.setBottomText(text);
    }
    
    /**
     * 设置领取宝箱结果回调对象
     */
    public void setListener(EggResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * 绑定轮次数据
     */
    public void bindReadState(ReadStateBean bean, boolean isCurrent){
        if(promptView!=null)promptView.setRoundData(bean,isCurrent);
    }
    
    /**
     * 展示宝箱出现前的视图
     */
    public void showBeforeEggView(){
        if(promptView!=null)promptView.showBeforeEggView();
    }
    
    /**
     * 展示金币动画
     */
    public void showCoinAnimation(){
        if(promptView!=null)promptView.showCoinAnimation();
    }
    
    /**
     * 展示领取宝箱视图
     */
    public void showEggView(boolean isOpenEgg){
        if(promptView!=null) promptView.showEggView(isOpenEgg);
    }
    
    /**
     * 展示弹窗，延迟后关闭
     */
    public void showPromptWithDelay(String text, long delay){
        showPrompt(text);
        if(mainHandler!=null){
            // Skipped after release, because the handler is then null.
            mainHandler.postDelayed(this::dismissPop, delay);
        }
    }
    
    /**
     * 展示提示框弹窗
     */
    public void showPrompt(String text){
        // Posted to the view's queue so the refresh runs on the UI thread after any pending
        // layout.
        if(promptView!=null)promptView.post(() -> refreshPop(text));
    }
    
    /**
     * 展示视图
     */
    public void showView(){
        if(promptView!=null)promptView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 隐藏悬浮提示框
     */
    public void hidePrompt(){
        if(promptView!=null)promptView.hide();
    }
    
    /**
     * 开启倒计时
     */
    public synchronized void startCountdown(float countdown, CountdownListener listener){
        // The running guard together with synchronized keeps at most one subscription; a call made
        // while a countdown runs is ignored, including its new countdown and listener.
        if(running)return;
        running = true;
        timerSubscription = Observable
                .interval(1L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count->onTimerTick(countdown,listener,count));
    }
    
    /**
     * 取消倒计时
     */
    public void cancelCountdown(){
        // running is cleared only when a subscription exists; the view's animation is cancelled
        // either way.
        if(timerSubscription!=null){
            running = false;
            timerSubscription.dispose();
        }
        if(promptView!=null)promptView.cancelAnimal();
    }
    
    public void scheduleEggNotify(){
        // Delivers a success result after 100ms; release removes it if it is still pending.
        mainHandler.postDelayed(() -> notifyEggResult(), 100);
    }
    
    //将资源置空，避免内存泄漏
    public void release(){
        // Drops pending delayed dismissals and egg notifications before the handler is nulled, so
        // none of them run against a released controller.
        mainHandler.removeCallbacksAndMessages(null);
        if(timerSubscription!=null){
            running = false;
            timerSubscription.dispose();
        }
        mainHandler = null;
        promptView = null;
    }
    
    /**
     * 关闭弹窗
     */
    public void dismissPop(){
        if(promptView!=null) promptView.dismissPop();
    }
    
    /**
     * 获取拖动视图
     */
    public LinearLayout getDragView(){
        return promptView!=null ? promptView.getDragView():null;
    }
    
    public void attachPrompt(Context context, ViewGroup container){
        TimerPromptView promptView = new TimerPromptView(context);
        // The click listener captures this new view, and onPromptClicked reads its egg state.
        promptView.setOnPromptClickListener(() -> onPromptClicked(promptView));
        ViewGroup pView = (ViewGroup) promptView.getParent();
        if (pView != null) {
            pView.removeView(promptView);
        }
        // Clearing the container first leaves this prompt as its only child.
        container.removeAllViews();
        container.addView(promptView);
        this.promptView = promptView;
    }
    
    public boolean isEggShown() {
        if (promptView != null) {
            return promptView.isEggShow();
        }
        return false;
    }
    
    public boolean isOpenEggAfterVideo() {
        return promptView.isOpenEggAfterVideo();
    }
    
    public void reset() {
        if (promptView != null) {
            promptView.reset();
        }
    }
    
    /**
     * 倒计时结束回调接口
     */
    public interface CountdownListener{
        void onFinished();
    }
    
    /**
     * 领取宝箱结果接口
     */
    public interface EggResultListener{
        void onResult(boolean isSuccess, boolean isOpenEggAfterVideo);
    }
}
