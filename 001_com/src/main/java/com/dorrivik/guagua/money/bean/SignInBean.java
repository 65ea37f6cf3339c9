/*
 * Serializable holder for a sign-in coin result. It stores a coin id and amount, a multipliable
 * flag, and a flag for whether multiplying needs a video. It also holds the consecutive sign-in
 * count, the total coins and a valuation.
 */
package com.dorrivik.guagua.money.bean;

import java.io.Serializable;

public class SignInBean implements Serializable {

  /**
   * Every field is primitive, so unset values read as 0 or false and cannot be told apart from
   * real zeros.
   */
  private int coinId;

  private int coins;

  private boolean multipliable;

  private boolean multiplicationNeedsVideo;

  // 连续签到次数
  private int continuousSignNumber;

  private int totalCoins;

  /**
   * A double here, while SignInfo and BalanceBean use BigDecimal, so moving a valuation between
   * them needs an explicit conversion.
   */
  private double valuation;

  public int getCoinId() {
    return coinId;
  }

  public int getCoins() {
    return coins;
  }

  public int getContinuousSignNumber() {
    return continuousSignNumber;
  }

  public int getTotalCoins() {
    return totalCoins;
  }

  public double getValuation() {
    return valuation;
  }

  public boolean isMultipliable() {
    return multipliable;
  }

  public boolean isMultiplicationNeedsVideo() {
    return multiplicationNeedsVideo;
  }

  public void setCoinId(int coinId) {
    this.coinId = coinId;
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  public void setContinuousSignNumber(int continuousSignNumber) {
    this.continuousSignNumber = continuousSignNumber;
  }

  public void setMultipliable(boolean multipliable) {
    this.multipliable = multipliable;
  }

  public void setMultiplicationNeedsVideo(boolean multiplicationNeedsVideo) {
    this.multiplicationNeedsVideo = multiplicationNeedsVideo;
  }

  public void setTotalCoins(int totalCoins) {
    this.totalCoins = totalCoins;
  }

  public void setValuation(double valuation) {
    this.valuation = valuation;
  }
}
