/*
 * A thread-safe set of action names that EventDispatcher checks to decide whether a listener gets
 * an event; duplicates are dropped and the add methods can be chained.
 */
package com.talmetec.sdk.common.runtime.event;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The set of actions a listener is registered for.
 */
public class EventBus {
    private final Set<String> actions = new CopyOnWriteArraySet<>();

    public EventBus(String... actions) {
        for (String a : actions) {
            this.actions.add(a);
        }
    }

    public EventBus add(String action) {
        actions.add(action);
        return this;
    }

    /**
     * Copies the other set's actions as they are now; actions added to other later are not seen
     * here.
     */
    public EventBus add(EventBus other) {
        actions.addAll(other.actions);
        return this;
    }

    public EventBus addAll(Collection<String> names) {
        actions.addAll(names);
        return this;
    }

    public boolean contains(String action) {
        return actions.contains(action);
    }
}
