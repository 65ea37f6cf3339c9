/*
 * Holds one read-state reply: duration, rounds, a position, an amount, three egg flags and a
 * nested coin collection result. Each has a getter and a setter. The numeric fields are public and
 * read 0 when never set, and the flags read false. Because the class is Serializable, a non-null
 * collectionResult must also be of a Serializable class, or Java serialization of this object
 * fails.
 */
package com.dorrivik.guagua.home.bean;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;

import java.io.Serializable;

public class ReadStateBean implements Serializable {

    public int duration;
    public int rounds;

    public int getAmount() {
        return amount;
    }

    public CoinCollectionResultBean getCollectionResult() {
        return collectionResult;
    }

    public int getDuration() {
        return duration;
    }

    public int getPos() {
        return pos;
    }

    public int getRounds() {
        return rounds;
    }

    public boolean isOpenEgg() {
        return openEgg;
    }

    public boolean isOpenEggAfterVideo() {
        return openEggAfterVideo;
    }

    public boolean isShowEgg() {
        return showEgg;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCollectionResult(CoinCollectionResultBean collectionResult) {
        this.collectionResult = collectionResult;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOpenEgg(boolean openEgg) {
        this.openEgg = openEgg;
    }

    public void setOpenEggAfterVideo(boolean openEggAfterVideo) {
        this.openEggAfterVideo = openEggAfterVideo;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setShowEgg(boolean showEgg) {
        this.showEgg = showEgg;
    }

    public int pos;

    public int amount;

    public boolean openEgg;

    public boolean openEggAfterVideo;

    public boolean showEgg;

    /**
     * Unlike the fields above, this one is private, so outside code reaches it only through
     * getCollectionResult and setCollectionResult, and it is null until set.
     */
    private CoinCollectionResultBean collectionResult;

}
