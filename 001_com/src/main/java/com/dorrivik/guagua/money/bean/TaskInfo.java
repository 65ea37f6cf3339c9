/*
 * Serializable record for one entry of the list loaded by MakeMoneyApi.getAllTask. It holds
 * display text, an image URL, a category, reward coins, progress and step counts, and int status
 * and source codes. It stores values only; no method compares progress with its limits or
 * interprets the codes.
 */
package com.dorrivik.guagua.money.bean;

import java.io.Serializable;

public class TaskInfo implements Serializable {
  private String category;
  /**
   * All numbers are primitive ints, so a missing value reads as 0 and looks the same as a real 0.
   */
  private int coins;
  /**
   * Primitive, so it reads false until set.
   */
  private boolean collectionNeedVideo;
  private int completionTimes;
  private int dailyRepeats;
  private String imgUrl;
  private String introduction;
  /**
   * This class does not define what the source and status numbers mean, so compare them only with
   * the values their consuming code expects.
   */
  private int source;
  private int status;
  private int steps;
  private int targetSteps;
  private String title;

  public String getCategory() {
    return category;
  }

  public int getCoins() {
    return coins;
  }

  public int getCompletionTimes() {
    return completionTimes;
  }

  public int getDailyRepeats() {
    return dailyRepeats;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIntroduction() {
    return introduction;
  }

  public int getSource() {
    return source;
  }

  public int getStatus() {
    return status;
  }

  public int getSteps() {
    return steps;
  }

  public int getTargetSteps() {
    return targetSteps;
  }

  public String getTitle() {
    return title;
  }

  public boolean isCollectionNeedVideo() {
    return collectionNeedVideo;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  public void setCollectionNeedVideo(boolean collectionNeedVideo) {
    this.collectionNeedVideo = collectionNeedVideo;
  }

  public void setCompletionTimes(int completionTimes) {
    this.completionTimes = completionTimes;
  }

  public void setDailyRepeats(int dailyRepeats) {
    this.dailyRepeats = dailyRepeats;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setSteps(int steps) {
    this.steps = steps;
  }

  public void setTargetSteps(int targetSteps) {
    this.targetSteps = targetSteps;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
