/*
 * Declares the body-data screen binding: final references to the back image and to the title-bar,
 * gender, age, height, weight and target-steps rows, plus a bindable BodyDataViewModel that the
 * subclass reads when it refreshes the screen.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.mine.BodyDataViewModel;

public abstract class ActivityBodyDataBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ageLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final RelativeLayout heightLayout;

  @NonNull
  public final RelativeLayout targetStepsLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RelativeLayout weightLayout;

  /**
   * Assigned through setBodyDataViewModel in the subclass, which also marks the binding dirty. It
   * may be null, in which case every bound text receives a null value.
   */
  @Bindable
  public BodyDataViewModel mBodyDataViewModel;

  // bmiLayout is passed in but not kept.
  public ActivityBodyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ageLayout, ImageView backImage, RelativeLayout bmiLayout,
      RelativeLayout genderLayout, RelativeLayout heightLayout, RelativeLayout targetStepsLayout,
      RelativeLayout titleBarLayout, RelativeLayout weightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageLayout = ageLayout;
    this.backImage = backImage;
    this.genderLayout = genderLayout;
    this.heightLayout = heightLayout;
    this.targetStepsLayout = targetStepsLayout;
    this.titleBarLayout = titleBarLayout;
    this.weightLayout = weightLayout;
  }
}
