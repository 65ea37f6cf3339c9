/*
 * Retry policy that does nothing: retry, waitForEvent and notifyEvent all return false at once,
 * without blocking or recording anything. Since recycle returns false and isRecycled stays false,
 * one instance can be shared as AdRetryPolicy.EMPTY.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;

final class EmptyRetryPolicy implements AdRetryPolicy {
        @Override
        public boolean recycle() {
            return false;
        }

        @Override
        public boolean isRecycled() {
            return false;
        }

        @Override
        public boolean retry(AdRequestContext context) {
            return false;
        }

        @Override
        public boolean waitForEvent(int waitEvents) {
            return false;
        }

        @Override
        public boolean notifyEvent(int eventMask) {
            return false;
        }

    @Override
    public String toString() {
        return "AdRetryPolicy_Empty";
    }
}
