package com.dorrivik.guagua.activity.bean;

/**
 * One charging coin bubble from v1/charging/getBubbles. id is numeric, sent as a string.
 */
public class ChargeCoinBean {

    private String id;

    private int number;

    private boolean showQuestionMark;

    private boolean needVideo;

    private long millisUntilAvailable;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public boolean isShowQuestionMark() {
        return showQuestionMark;
    }

    public boolean isNeedVideo() {
        return needVideo;
    }

    public long getMillisUntilAvailable() {
        return millisUntilAvailable;
    }
}
