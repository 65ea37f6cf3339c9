/*
 * Receives dispatched events; priority and ad type both default to 0.
 */
package com.talmetec.sdk.common.runtime.event;

public interface EventListener {
    boolean onEvent(Event event);

    default int getPriority() {
        return 0;
    }

    default int getAdType() {
        return 0;
    }
}
