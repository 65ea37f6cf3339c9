/*
 * An ordered map of boolean flags kept in insertion order. Appending an existing key overwrites
 * its value, and append(other) copies all of other's entries over this map's.
 */
package com.talmetec.sdk.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named flags carried by a request.
 */
public class BaseParams implements ParamsChain {
    protected final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public ParamsChain append(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    public ParamsChain append(BaseParams other) {
        params.putAll(other.params);
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = params.get(key);
        // A missing key or a non-Boolean value gives def.
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public Map<String, Object> getParams() {
        // Returns the live map, not a copy; recycle empties it.
        return params;
    }

    public boolean recycle() {
        params.clear();
        return true;
    }
}
