/*
 * Holds the scratch-card screen state: the card list, coin totals, and the cooldown and ad flags.
 * GuaListAdapter reads these flags in convert and in click handling, and its timer rewrites
 * countdown and locked each second.
 */
package com.dorrivik.guagua.guagua.bean;

import java.io.Serializable;
import java.util.List;

public class CardListBean {
    /** 冷却倒计时（秒），>0 且已锁定时刮刮卡不可点击 */
    private long countdown;
    /**
     * Locks the cards only together with a countdown above 0; either one alone leaves them
     * clickable.
     */
    private boolean locked;
    /** 是否先展示激励视频广告再进入刮刮卡 */
    public boolean showAd;
    /** 刮刮卡卡片列表 */
    public List<CardBean> cards;
    /** 总金币数 */
    public int totalCoins;
    public double valuation;

    /**
     * Implements Serializable and holds only strings, so a card can go into an Intent extra or
     * Bundle; the outer class does not implement it.
     */
    public static class CardBean implements Serializable {
        public String image;
        public String reward;
        public String state;
        /**
         * Passed as the "type" extra when GuaListAdapter opens GuaGuaActivity.
         */
        public String type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public List<CardBean> getCards() {
        return cards;
    }

    public void setCards(List<CardBean> cards) {
        this.cards = cards;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public long getCountdown() {
        return countdown;
    }

    /**
     * No range check: the adapter's timer lowers this by one per tick and sets 0 on finish.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public double getValuation() {
        return valuation;
    }

    public void setValuation(double valuation) {
        this.valuation = valuation;
    }
}
