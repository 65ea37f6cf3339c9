package com.lanxi.base.model;

/**
 * A cached value and the time it was saved.
 */
public class BaseCachedData<T> {
    public T data;
    public long updateTimeInMills;
}
