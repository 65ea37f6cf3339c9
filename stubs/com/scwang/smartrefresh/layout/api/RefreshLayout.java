package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout v1's RefreshLayout interface (library not served). */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout finishLoadMore();

    boolean autoRefresh();
}
