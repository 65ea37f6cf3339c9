/*
 * Holds the reply to a charge sync. It carries a status string, a daily bonus limit and a daily
 * redeemed limit, each with a flag for whether it has been reached, plus the bonus granted, a
 * minimum, a video threshold and whether a video is needed. Only status is public; every other
 * field is private and reached through its getter and setter.
 */
package com.dorrivik.guagua.home.bean;

import java.io.Serializable;

public class SyncChargeBean implements Serializable {

    public String status;

    /**
     * Typed as String, unlike the int redeemed limit below. Its getter returns it unchanged, so
     * callers that need a number must parse it, and it is null when never set.
     */
    private String dailyMaxBonuses;

    private int dailyMaxRedeemedBonuses;

    private boolean dailyMaxRedeemedBonusesAchieved;

    private boolean dailyMaxBonusesAchieved;

    /**
     * The int fields read 0 and the boolean fields read false when never set, so a missing value
     * cannot be told apart from a real zero or false.
     */
    private int bonus;

    private boolean needVideo;

    private int minBonuses;

    private int videoThresholdBonuses;

    public int getBonus() {
        return bonus;
    }

    public String getDailyMaxBonuses() {
        return dailyMaxBonuses;
    }

    public int getDailyMaxRedeemedBonuses() {
        return dailyMaxRedeemedBonuses;
    }

    public int getMinBonuses() {
        return minBonuses;
    }

    public String getStatus() {
        return status;
    }

    public int getVideoThresholdBonuses() {
        return videoThresholdBonuses;
    }

    public boolean isDailyMaxBonusesAchieved() {
        return dailyMaxBonusesAchieved;
    }

    public boolean isDailyMaxRedeemedBonusesAchieved() {
        return dailyMaxRedeemedBonusesAchieved;
    }

    public boolean isNeedVideo() {
        return needVideo;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDailyMaxBonuses(String dailyMaxBonuses) {
        this.dailyMaxBonuses = dailyMaxBonuses;
    }

    public void setDailyMaxBonusesAchieved(boolean dailyMaxBonusesAchieved) {
        this.dailyMaxBonusesAchieved = dailyMaxBonusesAchieved;
    }

    public void setDailyMaxRedeemedBonuses(int dailyMaxRedeemedBonuses) {
        this.dailyMaxRedeemedBonuses = dailyMaxRedeemedBonuses;
    }

    public void setDailyMaxRedeemedBonusesAchieved(boolean dailyMaxRedeemedBonusesAchieved) {
        this.dailyMaxRedeemedBonusesAchieved = dailyMaxRedeemedBonusesAchieved;
    }

    public void setMinBonuses(int minBonuses) {
        this.minBonuses = minBonuses;
    }

    public void setNeedVideo(boolean needVideo) {
        this.needVideo = needVideo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoThresholdBonuses(int videoThresholdBonuses) {
        this.videoThresholdBonuses = videoThresholdBonuses;
    }
}
