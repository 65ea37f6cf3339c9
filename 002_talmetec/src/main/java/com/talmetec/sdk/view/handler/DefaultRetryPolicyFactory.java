package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.support.CacheKeyBuilder;

/**
 * Concurrent splash requests wait and notify through AdRetryPolicyImpl; the others retry through
 * RetryHandler.
 */
final class DefaultRetryPolicyFactory implements AdRetryPolicy.RetryPolicyFactory {
    @Override
    public AdRetryPolicy create(AdClientRequest request) {
        return CacheKeyBuilder.isConcurrentRequest(request) ? new AdRetryPolicyImpl() : new RetryHandler();
    }
}
