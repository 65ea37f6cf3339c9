/*
 * Plain data holder for one drink entry: a stage number, a not-drank flag, a description, start,
 * current and end times, and a coin count, each with a getter and setter. No method validates
 * values or ties fields together, so callers must keep them consistent.
 */
package com.dorrivik.guagua.walk.bean;

public class DrinkBean {

    private int stage;
    private boolean notDrank;
    private String desc;
    /**
     * The three times are raw longs; nothing here fixes their unit or requires start, current and
     * end to be in order.
     */
    private long startTime;
    private long currentTime;
    private int coins;
    private long endTime;

    public int getCoins() {
        return coins;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStage() {
        return stage;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isNotDrank() {
        return notDrank;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNotDrank(boolean notDrank) {
        this.notDrank = notDrank;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
