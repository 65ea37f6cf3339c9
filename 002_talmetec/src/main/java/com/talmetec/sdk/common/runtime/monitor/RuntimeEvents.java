/*
 * Keeps at most the 100 newest "name:detail" strings, and recording a 101st drops the oldest.
 * getEvents returns a copy that later records do not change.
 */
package com.talmetec.sdk.common.runtime.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the latest runtime events (name and detail) for diagnosis.
 */
public final class RuntimeEvents {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private RuntimeEvents() {
    }

    public static void record(String name, String detail) {
        if (EVENTS.size() >= 100) {
            EVENTS.remove(0);
        }
        EVENTS.add(name + ":" + detail);
    }

    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
