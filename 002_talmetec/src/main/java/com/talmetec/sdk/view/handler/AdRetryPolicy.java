/*
 * Contract for coordinating a retry between threads: retry starts it, notifyEvent posts an event
 * mask, and waitForEvent blocks until a matching mask arrives. FACTORY and EMPTY are shared
 * default instances.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.recycle.Recycleable;

public interface AdRetryPolicy extends Recycleable {
    RetryPolicyFactory FACTORY = new DefaultRetryPolicyFactory();
    AdRetryPolicy EMPTY = new EmptyRetryPolicy();

    boolean retry(AdRequestContext context);

    boolean waitForEvent(int waitEvents) throws InterruptedException;

    boolean notifyEvent(int eventMask);

    interface RetryPolicyFactory {
        AdRetryPolicy create(AdClientRequest request);
    }
}
