/*
 * Flattens a map of named ItemGroups into one sequence of Item records, each carrying the outer
 * key, the group, and one inner key and value. hasNext moves through the groups lazily and must be
 * called before each next, because next reads the inner iterator that hasNext prepared. An
 * Item.EMPTY result marks a group that had no items.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import com.talmetec.sdk.common.collection.ItemGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description：比较绕-可以将各类多种map层叠结构转化为单层迭代器
 * 输出为{@link CascadeIterator.Item}结构
 * <p>
 */

public abstract class CascadeIterator<ItemKey, ItemValue> {

    public static <ItemKey, ItemValue> CascadeIterator wrap(Map<String, ItemGroup<ItemKey, ItemValue>>
                                                                    wrapTarget) {
        return new MapCascadeIterator<>(wrapTarget);
    }

    public abstract boolean hasNext();

    public abstract Item<ItemKey, ItemValue> next();

    static class MapCascadeIterator<ItemKey, ItemValue> extends CascadeIterator {
        private Iterator<Map.Entry<String, ItemGroup<ItemKey, ItemValue>>> adIterator;
        private Iterator<Map.Entry<ItemKey, ItemValue>> entryIterator;
        private String currentKey;
        private ItemGroup<ItemKey, ItemValue> currentAd;

        public MapCascadeIterator(Map<String, ItemGroup<ItemKey, ItemValue>> wrapTarget) {
            // An empty map leaves adIterator null, so hasNext returns false from the start.
            if (wrapTarget.size() > 0) {
                adIterator = wrapTarget.entrySet().iterator();
            }
        }

        @Override
        public boolean hasNext() {
            boolean hasNext = false;
            if (null != entryIterator) {
                hasNext = entryIterator.hasNext();
                if (hasNext) {
                    return true;
                }
                // The current group is used up, so its iterator is dropped and the code moves on
                // to the next group below.
                entryIterator = null;
            }

            if (adIterator != null && adIterator.hasNext()) {
                Map.Entry<String, ItemGroup<ItemKey, ItemValue>> entry = adIterator.next();
                currentKey = entry.getKey();
                currentAd = entry.getValue();
                LinkedHashMap<ItemKey, ItemValue> items = currentAd.getItems();
                // This is true even when the new group has no items, so the caller gets one next
                // call that yields Item.EMPTY for that group.
                hasNext = true;
                if (items.size() > 0) {
                    entryIterator = items.entrySet().iterator();
                }
            }

            return hasNext;
        }


        @Override
        public Item next() {
            Item item;
            if (null != entryIterator) {
                item = new Item();
                Map.Entry<ItemKey, ItemValue> entry = entryIterator.next();
                ItemKey xxKey = entry.getKey();
                ItemValue xxValue = entry.getValue();

                item.name = currentKey;
                item.key = xxKey;
                item.value = xxValue;
                item.ad = currentAd;
            } else {
                // With no inner iterator, either the current group was empty or nothing is left,
                // and the shared EMPTY instance is returned.
                item = Item.EMPTY;
            }
            return item;
        }

    }


    public static class Item<ItemKey, ItemValue> {

        public static final Item EMPTY = new Item();

        public ItemGroup<ItemKey, ItemValue> ad;
        public String name;
        public ItemKey key;
        public ItemValue value;

        /**
         * This is an identity check against the shared instance, so an Item whose fields are all
         * null but which is not EMPTY is not empty.
         */
        public boolean isEmpty() {
            return this == EMPTY;
        }
    }
}
