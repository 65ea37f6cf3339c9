/*
 * Base binding type for the settings screen, holding typed references to its rows, labels, back
 * button, title bar and reminder switch. It declares no variable. The constructor only passes the
 * root and field count to ViewDataBinding and keeps the views it is given. A subclass supplies the
 * views in the order of the constructor parameters.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.suke.widget.SwitchButton;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout aboutUsView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RelativeLayout bodyDataView;

  @NonNull
  public final TextView cacheSizeTv;

  @NonNull
  public final RelativeLayout checkUpdateView;

  @NonNull
  public final RelativeLayout clearCacheView;

  @NonNull
  public final RelativeLayout feedbackView;

  @NonNull
  public final RelativeLayout historicStepsView;

  @NonNull
  public final RelativeLayout logOutView;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final RelativeLayout mineInfoView;

  /**
   * This is a SwitchButton from the com.suke.widget library, not a platform Switch, so its checked
   * state and listeners follow that library's API.
   */
  @NonNull
  public final SwitchButton reminderSwitch;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView versionTv;

  /**
   * The parameter order must match the casts in the subclass, which come from the mapBindings
   * array in a different order. Every parameter is typed, so passing a view of the wrong class
   * fails at the cast, not here.
   */
  public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutUsView, ImageView backImg, RelativeLayout bodyDataView,
      TextView cacheSizeTv, RelativeLayout checkUpdateView, RelativeLayout clearCacheView,
      RelativeLayout feedbackView, RelativeLayout historicStepsView, RelativeLayout logOutView,
      TextView logoutText, RelativeLayout mineInfoView, SwitchButton reminderSwitch,
      RelativeLayout signInReminderView, RelativeLayout titleBar, TextView versionTv, View zhbLin) {
    // _localFieldCount is 0 in the subclass, because the settings layout observes no data.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsView = aboutUsView;
    this.backImg = backImg;
    this.bodyDataView = bodyDataView;
    this.cacheSizeTv = cacheSizeTv;
    this.checkUpdateView = checkUpdateView;
    this.clearCacheView = clearCacheView;
    this.feedbackView = feedbackView;
    this.historicStepsView = historicStepsView;
    this.logOutView = logOutView;
    this.logoutText = logoutText;
    this.mineInfoView = mineInfoView;
    this.reminderSwitch = reminderSwitch;
    this.titleBar = titleBar;
    this.versionTv = versionTv;
  }
}
