// Stand-in for the Fox/Tuia listener registry: live slot listeners by key.
package com.selbevia.midunovel.view.video.utils;

import java.util.HashMap;
import java.util.Map;

public class FoxListenerManager {
    private static final Map<String, Object> observerHashMap = new HashMap<>();

    public static void register(String key, Object listener) { observerHashMap.put(key, listener); }

    public static void unregister(String key) { observerHashMap.remove(key); }
}
