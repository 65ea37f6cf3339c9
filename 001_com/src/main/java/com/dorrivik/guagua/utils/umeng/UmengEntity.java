/*
 * An immutable key/value pair: both strings, null included, are fixed at construction and only
 * read back through the getters.
 */
package com.dorrivik.guagua.utils.umeng;

/**
 * One key/value pair of an analytics event (UmengHelper.recordEventWithEntities).
 */
public class UmengEntity {
    private final String key;
    private final String value;

    public UmengEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
