/*
 * A static registry mapping each listener to the action set it listens for. dispatch picks the
 * listeners whose set contains the event's action, orders them by priority and calls them on the
 * caller's thread.
 */
package com.talmetec.sdk.common.runtime.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's event bus: hands each event to the listeners registered for its action, highest
 * priority first.
 */
public final class EventDispatcher {
    private static final Map<EventListener, EventBus> LISTENERS = new ConcurrentHashMap<>();

    private EventDispatcher() {
    }

    /**
     * Keyed by listener, so registering the same listener again replaces its action set instead of
     * merging the two.
     */
    public static void register(EventBus bus, EventListener listener) {
        LISTENERS.put(listener, bus);
    }

    /**
     * Removal is keyed on the listener alone.
     */
    public static void unregister(EventBus bus, EventListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    public static int getListenerCount() {
        return LISTENERS.size();
    }

    public static boolean dispatch(Event event) {
        List<EventListener> targets = new ArrayList<>();
        for (Map.Entry<EventListener, EventBus> e : LISTENERS.entrySet()) {
            if (e.getValue().contains(event.getAction())) {
                targets.add(e.getKey());
            }
        }
        // Sorts by descending priority: listeners with priorities 5, 0 and -3 are called in that
        // order.
        targets.sort((a, b) -> b.getPriority() - a.getPriority());
        boolean handled = false;
        for (EventListener l : targets) {
            // The non-short-circuit or calls every target even after one returns true; the result
            // is true if any of them handled the event.
            handled |= l.onEvent(event);
        }
        return handled;
    }
}
