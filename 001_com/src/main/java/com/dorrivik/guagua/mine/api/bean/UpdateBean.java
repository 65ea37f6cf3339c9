/*
 * Carries the result of MineApi.queryAppVersion, which sends the running app version. It holds the
 * current and latest version strings, a download URL, a package digest string, update text and two
 * flags. It is Serializable, so it can be passed wherever Java serialization is required.
 */
package com.dorrivik.guagua.mine.api.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

  private String currentVersion;
  private String downloadUrl;
  /**
   * Both flags are primitives and read false until set.
   */
  private boolean force;
  private boolean hasNew;
  private String latestVersion;
  /**
   * Only stored; nothing in this class computes or compares the digest against a downloaded file.
   */
  private String packageMd5;
  private String updateDetail;

  public String getCurrentVersion() {
    return currentVersion;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getLatestVersion() {
    return latestVersion;
  }

  public String getPackageMd5() {
    return packageMd5;
  }

  public String getUpdateDetail() {
    return updateDetail;
  }

  public boolean isForce() {
    return force;
  }

  public boolean isHasNew() {
    return hasNew;
  }

  public void setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public void setForce(boolean force) {
    this.force = force;
  }

  public void setHasNew(boolean hasNew) {
    this.hasNew = hasNew;
  }

  public void setLatestVersion(String latestVersion) {
    this.latestVersion = latestVersion;
  }

  public void setPackageMd5(String packageMd5) {
    this.packageMd5 = packageMd5;
  }

  public void setUpdateDetail(String updateDetail) {
    this.updateDetail = updateDetail;
  }
}
