package com.talmetec.sdk.view.strategy.observer.base;

/**
 * What an observer is told: where it happened (source) and what (data).
 */
public class ObserverEvent {
    public final Object source;
    public final Object data;

    public ObserverEvent(Object source, Object data) {
        this.source = source;
        this.data = data;
    }
}
