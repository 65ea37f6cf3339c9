/*
 * Holds one card's reward values as public fields with plain getters and setters: gold and three
 * reward texts as strings, an amount as a double and an icon count, with no checks or derived
 * values.
 */
package com.dorrivik.guagua.guagua.bean;

public class CardInstance {
    public String gold;
    public String secondRewardText;
    public String secondRewardText2;
    public String rewardText;
    /**
     * Unlike gold, which is kept as text, rmb is numeric and reads as 0.0 when never set.
     */
    public double rmb;
    public int iconCount;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getSecondRewardText() {
        return secondRewardText;
    }

    public void setSecondRewardText(String secondRewardText) {
        this.secondRewardText = secondRewardText;
    }

    public String getSecondRewardText2() {
        return secondRewardText2;
    }

    public void setSecondRewardText2(String secondRewardText2) {
        this.secondRewardText2 = secondRewardText2;
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public int getIconCount() {
        return iconCount;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }
}
