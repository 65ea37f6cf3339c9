package com.talmetec.sdk.common.collection;

import java.util.LinkedHashMap;

/**
 * A named group of items kept in insertion order.
 */
public interface ItemGroup<K, V> {
    LinkedHashMap<K, V> getItems();
}
