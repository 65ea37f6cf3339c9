/*
 * Runs one ad request from the caller's entry call through to the listener callbacks. Subclasses
 * supply the event set, the listener type and how the ad is run. dispatch stores the listener and
 * hands an AdRequestRunnable to UiThread.execute; the runnable either builds an assist or debug
 * response itself or asks AdConfigService to fetch one, which comes back through requestTask into
 * dispatchResponse. dispatchResponse picks an AdHandler, registers this object and a report
 * handler on the subclass's event set, then runs prepareAd and executeAd inline or as a posted
 * ExecuteTask, depending on isAsync. Failures go through postError to an ErrorNotifier, and
 * recycle undoes the registration and swaps the shared fields for EMPTY placeholders.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdCommonListener;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdEventInterceptor;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.core.AdErrors;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.adload.AdClickController;
import com.talmetec.sdk.adload.AdConfigService;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.core.adload.model.ClickCallback;
import com.talmetec.sdk.core.report.error.ErrorReporter;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.exception.AdSdkExceptionHandler;
import com.talmetec.sdk.report.AbstractReportEventHandler;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.support.CacheKeyBuilder;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdRequestEventListener;
import com.talmetec.sdk.view.handler.AdRetryPolicy;
import com.talmetec.sdk.view.strategy.dispatch.WindowCallbackStrategy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告调度器
 * 用于广告请求发出去时,收到广告回包响应
 * 对广告处理逻辑的梳理,以及对事件回调的处理
 *
 */
public abstract class AdDispatcher extends AdRequestEventListener {


    /**
     * 当前调度器所关注和处理的事件Set
     */
    protected volatile EventBus eventSet;
    /**
     * Ad处理器
     */
    protected volatile AdHandler adHandler;
    /**
     * 广告互动事件监控
     */
    protected volatile AdListeneable adListener;
    /**
     * 错误标记 , 当遇到错误时，错误最先到达的地方
     */
    protected AtomicBoolean errorOccurred = new AtomicBoolean(false);

    /**
     * Fetch callback handed to fetchRequestData. It is read when AdRequestRunnable runs, not when
     * it is built, so a recycle before that point passes Callback2.EMPTY to the fetch instead of
     * the dispatcher-bound callback.
     */
    private volatile Callback2<AdRequestContext, String> requestTask;
    /**
     * Created in dispatchResponse and registered on the same event set as this dispatcher; it is
     * kept in a field only so recycle can unregister it.
     */
    private AbstractReportEventHandler reportHandler;

    /**
     * The callback is bound to this dispatcher once, so every fetch made through this instance
     * lands in this object's dispatchResponse or postError.
     */
    public AdDispatcher(AdClientRequest request) {
        super(request);
        requestTask = new AdRequestCallback(this);
    }

    /**
     * 处理子类关注的事件
     */
    protected boolean handleAction(String action, AdRequestContext response, Object object) {
        // Default ignores every action and returns false, meaning not handled; subclasses override
        // this or handleEvent2.
        return false;
    }

    /**
     * Drops the Event and forwards to handleAction, so a subclass that needs event extras such as
     * callback flags overrides this method instead.
     */
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        return handleAction(action, response, object);
    }

    /**
     * Returns false only when the request is already recycled; the listener still hears about it
     * later, because rejectIfRecycled posts the error through postError.
     */
    public boolean dispatch(
            AdListeneable adListener
    ) {
        AdLog.debug("BSCADDTCH", "dispatch aq");
        if (rejectIfRecycled(request, adListener)) {
            return false;
        }
        // Stored before execute because both AdRequestRunnable and AdRequestCallback read this
        // field when they run.
        this.adListener = adListener;
        return execute();
    }

    protected boolean execute() {
        AdLog.debug("BSCADDTCH", "execute aq");
        // Returns true as soon as the runnable is handed over, so a true result does not mean the
        // ad loaded; success or failure arrives later through the listener.
        UiThread.execute(new AdRequestRunnable(request, adListener));
        return true;
    }

    @Override
    public boolean handleEvent(String action, AdRequestContext response, Object object, Event event) {
        if ("error".equals(action)) {
            // The flag is set before any retry, so it stays true even when the retry below takes
            // the error over.
            AdLog.trace("BSCADDTCH", "onHandleAction error action enter");
            // 出错 , 则将错误标记设置为true
            errorOccurred.set(true);
            AdRetryPolicy retryPolicy = response.getRequest().getAdRetryPolicy();
            // With no retry policy the error goes straight on to the interceptor and subclass;
            // with one, a successful retry consumes the event so neither of them sees it.
            if (retryPolicy != AdRetryPolicy.EMPTY) {
                if (retryPolicy.retry(response)) {
                    // 重试成功 , 处理该事件
                    AdLog.trace("BSCADDTCH", "onHandleAction retry success");
                    return true;
                } else {
                    AdLog.trace("BSCADDTCH", "onHandleAction retry fail");
                    // Only after a failed retry, and only for errors that needsClickCheck selects,
                    // is the click controller consulted for this response.
                    if (AdCompatUtils.needsClickCheck((AdError) object)) {
                        AdClickController tapController = ServiceLocator.getService(AdClickController.class);
                        tapController.isClicked(response);
                    }
                }
            }
        }
        try {
            // A listener that is also an AdEventInterceptor sees every event first; returning true
            // from interceptEvent stops the subclass's handleEvent2.
            if (adListener instanceof AdEventInterceptor) {
                AdEventInterceptor interceptor = (AdEventInterceptor) adListener;
                if (interceptor.interceptEvent(action, response, object, event)) {
                    return true;
                }

            }
            return handleEvent2(action, response, object, event);
        } catch (Exception e) {
            // Exceptions from listener or subclass code are logged and passed to the exception
            // handler with code 6, and the event is reported as not handled.
            e.printStackTrace();
            AdSdkExceptionHandler.handleException(6, e);
        }
        return false;
    }


    @Override
    public boolean recycle() {
        // Both handlers are unregistered before eventSet is cleared, because unregister needs the
        // set. Fields are replaced with EMPTY placeholders rather than null, and the method
        // returns true every time.
        super.recycle();
        if (eventSet != null) {
            EventDispatcher.unregister(eventSet, this);
            EventDispatcher.unregister(eventSet, reportHandler);
            eventSet = null;
        }
        if (adHandler != null) {
            adHandler.recycle();
            adHandler = AdHandler.EMPTY;
        }
        if (adListener != null) {
            adListener = AdListeneable.EMPTY;
        }
        if (requestTask != Callback2.EMPTY) {
            requestTask = Callback2.EMPTY;
        }
        AdLog.trace("BSCADDTCH", "recycle EventScheduler listener size = " + EventDispatcher.getListenerCount());
        return true;
    }

    /**
     * 用于获取广告类型
     */
    @Override
    public int getAdType() {
        // Default type 0; subclasses override this to report their own ad type.
        return 0;
    }


    /**
     * 检查请求是否已被回收
     */
    protected boolean rejectIfRecycled(AdClientRequest request, AdListeneable adListener) {
        // A recycled request is rejected with code 20002 and the error is posted, not thrown, so
        // the caller's dispatch simply returns false.
        boolean rejected = false;
        if (request.isRecycled()) {
            AdError error = new AdError(20002, "请求无效,资源已被释放");
            postError(request, error, adListener);
            rejected = true;
        } else if (AdConfigManager.getInstance().isCheckEnabled()) {
        }
        return rejected;
    }

    /**
     * 拦截异常的响应数据
     *
     * @return true : 拦截 , false : 不拦截
     */
    private boolean interceptResponse(AdRequestContext response) {
        // Any click info other than ClickCallback.NONE ends the flow here: the error is reported
        // and dispatchResponse returns before choosing a handler.
        AdClickController controller = ServiceLocator.getService(AdClickController.class);
        ClickCallback observable = controller.getClickInfo(response);
        if (observable != ClickCallback.NONE) {
            reportInterceptedError(adListener, observable);
            return true;// 拦截业务流程
        }
        return false;
    }


    private void reportInterceptedError(AdListeneable adListener, ClickCallback callback) {
        // Only AdCommonListener listeners receive the -2 error and the error report with its
        // reason; for other listeners the response is still intercepted, with nothing sent.
        if (adListener instanceof AdCommonListener) {
            AdCommonListener commonListener = (AdCommonListener) adListener;
            AdError adError = AdErrors.getInstance().getError(-2);
            commonListener.onAdError(adError);
            ErrorReporter.create(adError, "error", AdRequestContext.requestIdOf(request))
                    .put("reason", callback.getReason())
                    .send();
        }
    }

    /**
     * 做广告分发
     */
    public void dispatchResponse(AdRequestContext response, AdListeneable adListener) {
        // setRecycler and event registration run before the recycled check, so a recycle that
        // happens after this point can unregister what was registered here.
        AdLog.debug("BSCADDTCH", "dis suc res enter");
        boolean ready = false;
        try {
            if (interceptResponse(response)) {
                AdLog.info("BSCADDTCH", "intercepted DspAdResponse");
                return;
            }
            // The async path posts an ExecuteTask, so AdSdkException from executeAd is handled
            // there; the sync path runs runAd inline, so it lands in the catch below.
            if (isAsync()) {
                AdConfigService AdConfigService = ServiceLocator.getService(AdConfigService.class);
                AdHandler adHandler = AdConfigService.getStrategyView(response);
                response.getRequest().setRecycler(this);
                // createEventSet may return null, in which case neither this dispatcher nor the
                // report handler is registered and no events come back.
                eventSet = createEventSet();
                this.adHandler = adHandler;
                if (eventSet != null) {
                    EventDispatcher.register(eventSet, this);
                    EventDispatcher.register(eventSet, reportHandler = new AbstractReportEventHandler(response.getRequest()));
                }
                // Checks the request again, because it may have been recycled while the response
                // was being fetched.
                if (!response.getRequest().isRecycled()) {
                    ready = true;
                } else {
                    postError(response.getRequest(), new AdError(20002, "请求无效,资源已被释放"), adListener);
                }
                if (ready) {
                    // The response is tracked before the ad runs, on both paths.
                    ResponseTracker tracker = ResponseTracker.getInstance();
                    tracker.track(response);
                    postExecute(adHandler, response, adListener);
                }
            } else {
                AdConfigService AdConfigService = ServiceLocator.getService(AdConfigService.class);
                AdHandler adHandler = AdConfigService.getStrategyView(response);
                response.getRequest().setRecycler(this);
                eventSet = createEventSet();
                this.adHandler = adHandler;
                if (eventSet != null) {
                    EventDispatcher.register(eventSet, this);
                    EventDispatcher.register(eventSet, reportHandler = new AbstractReportEventHandler(response.getRequest()));
                }
                if (!response.getRequest().isRecycled()) {
                    ResponseTracker tracker = ResponseTracker.getInstance();
                    tracker.track(response);
                    runAd(adHandler, response, adListener);
                } else {
                    postError(response.getRequest(), new AdError(20002, "请求无效,资源已被释放"), adListener);
                }

            }

        } catch (Exception e) {
            // AdSdkException keeps its own code for both the handler and the listener's error. Any
            // other exception becomes code -10000, is reported together with the response, and is
            // passed to the handler with code 2.
            e.printStackTrace();
            if (e != null) {
                String reqId = response.getRequestId();
                if (e instanceof AdSdkException) {
                    AdSdkException AdSdkException = (AdSdkException) e;
                    AdSdkExceptionHandler.handleException(AdSdkException.getCode(), e);
                    postError(response.getRequest(), new AdError(AdSdkException.getCode(), e.getMessage()), adListener);
                } else {
                    ErrorReporter.create(new AdError(-10000, e.getMessage()), "error", reqId, response).send();
                    AdSdkExceptionHandler.handleException(2, e);
                    postError(response.getRequest(), new AdError(-10000, e.getMessage()), adListener);
                }
            }
        }
    }

    /**
     * 为 true 时广告的准备与执行任务通过 post 执行
     */
    protected boolean isAsync() {
        // Default true: preparation and execution are posted to the UI thread as an ExecuteTask
        // instead of running inside dispatchResponse.
        return true;
    }


    /**
     * The error is posted even when already on the UI thread, so onRequestError runs after the
     * current call has returned.
     */
    void postError(AdClientRequest request, AdError error, AdListeneable adListener) {
        ErrorNotifier notifier = new ErrorNotifier(this, error, request, adListener);
        UiThread.post(notifier);
    }

    void postExecute(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) {
        ExecuteTask task = new ExecuteTask(this, adHandler, response, adListener);
        UiThread.post(task);
    }

    /**
     * Chooses the listener: null or AdListeneable.EMPTY gives defValue, anything else is returned
     * as is. The unchecked cast means a listener of the wrong type fails with ClassCastException
     * at the caller's assignment. A null defValue throws.
     */
    protected <T> T resolveListener(AdListeneable tempListener, AdListeneable defValue)
            throws AdSdkException {
        if (defValue == null) {
            throw new AdSdkException("getAdListener default value is null");
        }
        AdListeneable value = tempListener == null ? defValue : tempListener;
        if (value == AdListeneable.EMPTY) {
            value = defValue;
        }
        return (T) value;
    }

    /**
     * 先做展示前的处理 , 再执行广告
     */
    final void runAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener)
            throws AdSdkException {
        prepareAd(adHandler, response, adListener);
        executeAd(adHandler, response, adListener);
    }

    /**
     * 做广告展示前的处理
     */
    protected void prepareAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) {
        // Applies the window callback strategy using the request's activity; a subclass override
        // that does not call super loses this step.
        WindowCallbackStrategy.applyIeFilter(response, response.getRequest().getActivity());
    }

    /**
     * Called from ErrorNotifier on a posted runnable after the error has been reported; it
     * receives the listener captured when the error was posted.
     */
    abstract protected void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener);

    /**
     * An AdSdkException thrown here becomes a posted error, either through ExecuteTask or through
     * the catch in dispatchResponse.
     */
    abstract protected void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener)
            throws AdSdkException;

    /**
     * 内部创建一个事件集合对象用于注册至 Application Event Bus
     */
    abstract protected EventBus createEventSet();

    /**
     * Captures the request and listener when it is built, but reads requestTask only at run time.
     */
    protected class AdRequestRunnable implements Runnable {
        private AdClientRequest request;
        private AdListeneable listener;

        public AdRequestRunnable(AdClientRequest aReqInfo, AdListeneable listener) {
            this.request = aReqInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            // If createAssist returns null, control falls through to the normal fetch below; the
            // debug branch has no such fallback.
            if (CacheKeyBuilder.isAssistRequest(request)) {
                AdLog.debug("BSCADDTCH", "assist request");
                AdRequestContext response = AdRequestContext.createAssist(request);
                if (response != null) {
                    dispatchResponse(response, listener);
                    return;
                }
            } else if (CacheKeyBuilder.isDebugRequest(request)) {
                // 这里是调试请求
                AdLog.debug("BSCADDTCH", "debug request");
                AdRequestContext response = AdRequestContext.createDebug(request);
                dispatchResponse(response, listener);
                return;
            }
            AdLog.debug("BSCADDTCH", "normal request");
            // Normal requests are fetched remotely, and the outcome comes back through requestTask
            // to AdRequestCallback.
            AdConfigService AdConfigService = ServiceLocator.getService(AdConfigService.class);
            AdConfigService.fetchRequestData(request, requestTask);
        }

    }
}
