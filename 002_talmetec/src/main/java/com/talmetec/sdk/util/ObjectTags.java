/*
 * Attaches named values to any object through one static weak-keyed map, so an object's tags go
 * away with it; both methods lock the class, and a lookup on an untagged object or unknown key
 * returns null.
 */
package com.talmetec.sdk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Named values kept beside an object for as long as the object lives.
 */
public final class ObjectTags {
    private static final Map<Object, Map<String, Object>> TAGS = new WeakHashMap<>();

    private ObjectTags() {
    }

    public static synchronized void addObjectTag(Object target, String key, Object value) {
        Map<String, Object> tags = TAGS.get(target);
        if (tags == null) {
            tags = new HashMap<>();
            // The inner map is made on an object's first tag; a later tag with the same key
            // replaces the earlier value.
            TAGS.put(target, tags);
        }
        tags.put(key, value);
    }

    public static synchronized Object getObjectTag(Object target, String key) {
        Map<String, Object> tags = TAGS.get(target);
        return tags == null ? null : tags.get(key);
    }
}
