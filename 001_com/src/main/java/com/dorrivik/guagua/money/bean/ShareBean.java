/*
 * Holds share-screen data loaded by MakeMoneyApi.getShareData: a URL string and two int counts.
 */
package com.dorrivik.guagua.money.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

  /**
   * These fields are public and also have getters and setters, so they can be read or written
   * either way. The ints default to 0.
   */
  public String apkUrl;

  public int currentSteps;

  public int walkingDays;

  public String getApkUrl() {
    return apkUrl;
  }

  public int getCurrentSteps() {
    return currentSteps;
  }

  public int getWalkingDays() {
    return walkingDays;
  }

  public void setApkUrl(String apkUrl) {
    this.apkUrl = apkUrl;
  }

  public void setCurrentSteps(int currentSteps) {
    this.currentSteps = currentSteps;
  }

  public void setWalkingDays(int walkingDays) {
    this.walkingDays = walkingDays;
  }
}
