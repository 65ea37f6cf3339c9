package com.talmetec.sdk.client.view;

/**
 * Values of the tracking-URL macros: view size, touch points, click id and event times.
 */
public class ApiAdUrlDefine {
    public int viewWidth;
    public int viewHeight;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public String clickId;
    public long eventStartTime;
    public long eventEndTime;
}
