package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Umeng push's message (SDK not served): the custom key/value pairs a push carries. */
public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
