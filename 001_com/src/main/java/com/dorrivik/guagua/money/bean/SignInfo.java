/*
 * Describes sign-in state as loaded by MakeMoneyApi.getSignInfo. It records whether sign-in is
 * open, the consecutive count, coin totals and valuation, an optional privilege coin and a list of
 * per-day entries. The two nested static classes model those parts and can be built without a
 * SignInfo instance. All fields are plain storage with getters and setters; nothing is computed or
 * checked.
 */
package com.dorrivik.guagua.money.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SignInfo implements Serializable {

  private boolean canSignIn;

  /**
   * Stored only; nothing in this class compares it with totalCoins.
   */
  private int coinThreshold;

  private int continuousSignNumber;

  /**
   * An object reference, so it is null until set; read it only after a null check. Its String id
   * has the same type that MakeMoneyApi.collectPrerogativeCoin takes.
   */
  private PrerogativeCoinBean prerogativeCoin;

  private boolean showWithdrawTips;

  private int totalCoins;

  private BigDecimal valuation;

  /**
   * The name suggests seven entries, but the List has no fixed size here. It may be null, empty or
   * any length, so check it before indexing.
   */
  private List<All7SignsBean> all7Signs;

  public List<All7SignsBean> getAll7Signs() {
    return all7Signs;
  }

  public int getCoinThreshold() {
    return coinThreshold;
  }

  public int getContinuousSignNumber() {
    return continuousSignNumber;
  }

  public PrerogativeCoinBean getPrerogativeCoin() {
    return prerogativeCoin;
  }

  public int getTotalCoins() {
    return totalCoins;
  }

  public BigDecimal getValuation() {
    return valuation;
  }

  public boolean isCanSignIn() {
    return canSignIn;
  }

  public boolean isShowWithdrawTips() {
    return showWithdrawTips;
  }

  public void setAll7Signs(List<All7SignsBean> all7Signs) {
    this.all7Signs = all7Signs;
  }

  public void setCanSignIn(boolean canSignIn) {
    this.canSignIn = canSignIn;
  }

  public void setCoinThreshold(int coinThreshold) {
    this.coinThreshold = coinThreshold;
  }

  public void setContinuousSignNumber(int continuousSignNumber) {
    this.continuousSignNumber = continuousSignNumber;
  }

  public void setPrerogativeCoin(PrerogativeCoinBean prerogativeCoin) {
    this.prerogativeCoin = prerogativeCoin;
  }

  public void setShowWithdrawTips(boolean showWithdrawTips) {
    this.showWithdrawTips = showWithdrawTips;
  }

  public void setTotalCoins(int totalCoins) {
    this.totalCoins = totalCoins;
  }

  public void setValuation(BigDecimal valuation) {
    this.valuation = valuation;
  }

  /**
   * Privilege coin entry holding an id string, a coin number and a needVideo flag. The primitives
   * default to 0 and false until set.
   */
  public static class PrerogativeCoinBean {

    private String id;
    private int number;
    private boolean needVideo;

    public String getId() {
      return id;
    }

    public int getNumber() {
      return number;
    }

    public boolean isNeedVideo() {
      return needVideo;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setNeedVideo(boolean needVideo) {
      this.needVideo = needVideo;
    }

    public void setNumber(int number) {
      this.number = number;
    }
  }

  /**
   * One day in the sign-in list. Every field is primitive, so an entry read before it is filled
   * shows 0 coins, 0 times and every flag false.
   */
  public static class All7SignsBean {

    // 基础金币
    private int coins;

    // 多签是否已领取
    private boolean multipleCollected;

    //是否已签到
    private boolean signed;

    // 连续签到天数
    private int times;

    // 是否是今天
    private boolean today;

    public int getCoins() {
      return coins;
    }

    public int getTimes() {
      return times;
    }

    public boolean isMultipleCollected() {
      return multipleCollected;
    }

    public boolean isSigned() {
      return signed;
    }

    public boolean isToday() {
      return today;
    }

    public void setCoins(int coins) {
      this.coins = coins;
    }

    public void setMultipleCollected(boolean multipleCollected) {
      this.multipleCollected = multipleCollected;
    }

    public void setSigned(boolean signed) {
      this.signed = signed;
    }

    public void setTimes(int times) {
      this.times = times;
    }

    public void setToday(boolean today) {
      this.today = today;
    }
  }
}
