/*
 * Holds the coin balance loaded by MineApi.getBalance: three coin counts, a BigDecimal valuation
 * and a withdrawable flag, with plain getters and setters.
 */
package com.dorrivik.guagua.mine.api.bean;

import java.math.BigDecimal;

public class BalanceBean {
  /**
   * The coin counts are boxed Integers and stay null until set, so unboxing them needs a null
   * check first.
   */
  private Integer cumulativeCoins;
  private Integer todayCoins;
  private Integer totalCoins;
  private BigDecimal valuation;
  /**
   * Primitive, so it reads false until set.
   */
  private boolean withdrawable;

  public Integer getCumulativeCoins() {
    return cumulativeCoins;
  }

  public Integer getTodayCoins() {
    return todayCoins;
  }

  public Integer getTotalCoins() {
    return totalCoins;
  }

  public BigDecimal getValuation() {
    return valuation;
  }

  public boolean isWithdrawable() {
    return withdrawable;
  }

  public void setCumulativeCoins(Integer cumulativeCoins) {
    this.cumulativeCoins = cumulativeCoins;
  }

  public void setTodayCoins(Integer todayCoins) {
    this.todayCoins = todayCoins;
  }

  public void setTotalCoins(Integer totalCoins) {
    this.totalCoins = totalCoins;
  }

  public void setValuation(BigDecimal valuation) {
    this.valuation = valuation;
  }

  public void setWithdrawable(boolean withdrawable) {
    this.withdrawable = withdrawable;
  }
}
