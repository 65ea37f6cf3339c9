/*
 * Base for observers that receive each ObserverEvent through onEvent.
 */
package com.talmetec.sdk.view.strategy.observer.base;

public abstract class EventObserver {
    public abstract void onEvent(ObserverEvent observerEvent);
}
