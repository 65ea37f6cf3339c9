/*
 * Chainable adding of event fields, one key at a time or all keys of a JSON object.
 */
package com.talmetec.sdk.common.event;

import org.json.JSONObject;

public interface EventFields {
    EventFields append(String key, String value);

    EventFields append(JSONObject json);
}
