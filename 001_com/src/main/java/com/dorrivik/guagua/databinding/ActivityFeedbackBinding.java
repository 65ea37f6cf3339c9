/*
 * Gives the feedback screen typed references to its back image, text field, submit button and
 * title bar. The Impl subclass finds them by id and passes them to this constructor in this
 * alphabetical order.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The feedback screen: a text field and a submit button.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final EditText feedbackEt;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The subclass passes 0 as _localFieldCount because nothing in this layout is observed.
   */
  public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg,
      EditText feedbackEt,
      TextView submit,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.feedbackEt = feedbackEt;
    this.submit = submit;
    this.titleBar = titleBar;
  }
}
