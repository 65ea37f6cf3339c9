/*
 * Hands event bit masks from notifying threads to waiting threads through a blocking queue. retry
 * posts event 1 at most once per instance. notifyEvent records the mask as the latest state and
 * enqueues one copy per current waiter. waitForEvent consumes masks until one shares a bit with
 * the requested mask. Posting 1024 ends the policy: later notifications are refused, new waits
 * fail at once, and a waiter that takes 1024 throws InterruptedException. The waiter count and
 * per-thread wait records are static, so they span every instance.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.common.recycle.AbstractRecycleable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.support.CacheKeyBuilder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdRetryPolicyImpl extends AbstractRecycleable implements AdRetryPolicy {

    // 存储着等待执行的工作参数.
    private static ThreadLocal<WorkArgs> workArgs = new ThreadLocal<>();
    /**
     * Counts threads currently inside waitForEvent across all instances; each exit path of the
     * wait decrements it once.
     */
    private static AtomicInteger waitCount = new AtomicInteger(0);
    private LinkedBlockingQueue<Integer> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Holds the last mask passed to notifyEvent; 1024 here marks the policy finished.
     */
    private AtomicInteger finishState = new AtomicInteger(0);
    private AtomicBoolean retryStarted = new AtomicBoolean(false);

    @Override
    public boolean retry(AdRequestContext context) {
        boolean started = true;
        // When the request disables retry, returns true without posting any event or marking retry
        // as started.
        if (CacheKeyBuilder.isRetryDisabled(context.getRequest())) {
            started = true;
        }
        else {
            // Only the first call per instance posts event 1; later calls return false.
            if (retryStarted.compareAndSet(false, true)) {
                AdLog.debug("ARTYCRRENTIMPL", "retry enter , tid = " + Thread.currentThread().getId());
                notifyEvent(1);
            } else {
                AdLog.debug("ARTYCRRENTIMPL", "retry enter , called");
                started = false;
            }
        }
        return started;
    }

    @Override
    public boolean waitForEvent(int waitEvents) throws InterruptedException {
        boolean status = false;
        boolean finished = isFinished();
        AdLog.debug("ARTYCRRENTIMPL","waitForEvent enter , tid = " + Thread.currentThread().getId()+ " , isFinished = " + finished);
        if(finished){
            throw new InterruptedException("waitForEvent finished!!");
        }
        Integer takeEvents;
        WorkArgs workArg = workArgs.get();
        // A record on this thread means it is already waiting, so a nested wait is refused.
        if(workArg != null){
            AdLog.debug("ARTYCRRENTIMPL","duplicate WorkArgs = " + workArg);
            throw new InterruptedException("waitForEvent duplicate!!");
        }
        else {
            // 进入等待.
            WorkArgs wa = createWorkArgs(waitEvents,Thread.currentThread());
            int waitCnt = waitCount.incrementAndGet();
            AdLog.debug("ARTYCRRENTIMPL","set WorkArgs = " + wa + " , total wait count = " + waitCnt);
            workArgs.set(wa);
            while (true){
                AdLog.debug("ARTYCRRENTIMPL","start take event");
                // Each poll waits up to 10 seconds afresh, so non-matching events keep extending
                // the total wait.
                takeEvents = eventQueue.poll(10,TimeUnit.SECONDS);
                AdLog.debug("ARTYCRRENTIMPL","takeEvents = " + takeEvents);
                if(takeEvents == null){
                    break;
                }
                // 1024 ends the wait with InterruptedException, whatever mask was requested.
                if(takeEvents == 1024){
                    waitCount.decrementAndGet();
                    workArgs.remove();
                    throw new InterruptedException("waitForEvent interrupt!!");
                }
                // Example: waiting for 3, event 2 gives 2 & 3 = 2 and returns true; event 4 gives
                // 0 and is dropped, then polling resumes.
                if((takeEvents & waitEvents) != 0){
                    status = true;
                    break;
                }
            }
        }
        // A null take means no event came within 10 seconds.
        if(takeEvents == null){
            waitCount.decrementAndGet();
            workArgs.remove();
            throw new InterruptedException("waitForEvent 10s timeout!!");
        }


        waitCount.decrementAndGet();
        workArgs.remove();
        AdLog.debug("ARTYCRRENTIMPL","break while");
        return status;
    }

    private boolean isFinished(){
        boolean ret = false;
        if(finishState.get() == 1024){
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean notifyEvent(int eventMask) {

        boolean finished = isFinished();
        AdLog.debug("ARTYCRRENTIMPL","notifyEvent enter , isFinished = " + finished);
        // 如果有结束态,则停止.
        if(finished){
            return false;
        }

        boolean notified = false;
        try {
            // Recorded before enqueueing, so notifying 1024 makes every later notifyEvent return
            // false and every later waitForEvent throw at once.
            finishState.set(eventMask);
            int waitCnt = waitCount.get();
            // 没有等待者时也放入一个事件.
            if (waitCnt == 0){
                this.eventQueue.put(eventMask);
            }
            // Example: with 2 waiters, two copies are queued so each waiter can take one.
            while (waitCnt-- > 0){
                this.eventQueue.put(eventMask);
            }
            notified = true;
        }
        catch (Exception exception){
            // Any failure while queueing is only printed, and the call returns false.
            exception.printStackTrace();
        }
        return notified;
    }


    WorkArgs createWorkArgs(int waitEvents,Thread t){
        WorkArgs wa = new WorkArgs();
        wa.thread = t;
        wa.waitEvents = waitEvents;
        return  wa;
    }

    /**
     * Per-thread record of a wait, used to detect nested waits and to log them.
     */
    final class WorkArgs {
        Thread thread;
        int waitEvents;

        @Override
        public String toString() {
            return "WorkArgs{" +
                    "t-id=" + thread.getId() +
                    ", t-name=" + thread.getName() +
                    ", t-state=" + thread.getState() +
                    ", waitEvents=" + waitEvents +
                    '}';
        }
    }
}
