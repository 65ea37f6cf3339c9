/*
 * Holds the walk layout's eighteen views as final, non-null fields, assigned once by the
 * constructor. They include three EnergyViews plus fixedStepsView of the same type, a step
 * progress bar, several figure labels, entry images and the SwipeRefreshLayout. In the Impl the
 * SwipeRefreshLayout is the layout root, so there is no separate root field.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.walk.widgets.EnergyView;

/**
 * The walk page: the step count and progress, coin bubbles, figures and entries.
 */
public abstract class FragmentWalkNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeEntry;

  @NonNull
  public final TextView caloriesView;

  @NonNull
  public final ImageView chargeEntry;

  @NonNull
  public final TextView collectionLadderCoinBtn;

  /**
   * energyView1 to energyView3 and fixedStepsView share the EnergyView type, so only their
   * constructor position tells them apart.
   */
  @NonNull
  public final EnergyView energyView1;

  @NonNull
  public final EnergyView energyView2;

  @NonNull
  public final EnergyView energyView3;

  @NonNull
  public final EnergyView fixedStepsView;

  @NonNull
  public final TextView mileageView;

  @NonNull
  public final TextView nextLadderInfo;

  @NonNull
  public final RelativeLayout rlStepCompensation;

  @NonNull
  public final ImageView shakeIcon;

  /**
   * The step progress bar; stepsView is the label beside it in the constructor's order.
   */
  @NonNull
  public final ProgressBar stepsProgress;

  @NonNull
  public final TextView stepsView;

  /**
   * The Impl passes slot 0 here, so this field is the layout's root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tuiaadLl;

  @NonNull
  public final TextView walkingHoursView;

  @NonNull
  public final TextView walkingMinutesView;

  /**
   * Parameters are in alphabetical order of field name, which differs from layout order; the Impl
   * must pass each slot in the matching place, since the many TextViews and EnergyViews would
   * accept a swapped slot without a cast failure.
   */
  public FragmentWalkNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeEntry,
      TextView caloriesView,
      ImageView chargeEntry,
      TextView collectionLadderCoinBtn,
      EnergyView energyView1,
      EnergyView energyView2,
      EnergyView energyView3,
      EnergyView fixedStepsView,
      TextView mileageView,
      TextView nextLadderInfo,
      RelativeLayout rlStepCompensation,
      ImageView shakeIcon,
      ProgressBar stepsProgress,
      TextView stepsView,
      SwipeRefreshLayout swipeRefreshLayout,
      LinearLayout tuiaadLl,
      TextView walkingHoursView,
      TextView walkingMinutesView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeEntry = badgeEntry;
    this.caloriesView = caloriesView;
    this.chargeEntry = chargeEntry;
    this.collectionLadderCoinBtn = collectionLadderCoinBtn;
    this.energyView1 = energyView1;
    this.energyView2 = energyView2;
    this.energyView3 = energyView3;
    this.fixedStepsView = fixedStepsView;
    this.mileageView = mileageView;
    this.nextLadderInfo = nextLadderInfo;
    this.rlStepCompensation = rlStepCompensation;
    this.shakeIcon = shakeIcon;
    this.stepsProgress = stepsProgress;
    this.stepsView = stepsView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tuiaadLl = tuiaadLl;
    this.walkingHoursView = walkingHoursView;
    this.walkingMinutesView = walkingMinutesView;
  }
}
