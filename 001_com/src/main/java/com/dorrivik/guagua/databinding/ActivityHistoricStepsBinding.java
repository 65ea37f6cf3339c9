/*
 * Gives the historic-steps screen typed references to its back image, title bar and the
 * LinearLayout that day rows are added to. The Impl subclass passes them in alphabetical order.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The historic-steps screen: a title bar and the list the days' rows go into.
 */
public abstract class ActivityHistoricStepsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RelativeLayout titleBar;

  public ActivityHistoricStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg,
      LinearLayout list,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.list = list;
    this.titleBar = titleBar;
  }
}
