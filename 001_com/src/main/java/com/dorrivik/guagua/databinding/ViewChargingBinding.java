/*
 * Keeps typed references to three views of a charging bubble: the energyView container and the
 * goldCoin and coinTimeCounter texts. The constructor stores each as passed.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A charging coin bubble: the tappable bubble with its coin count, and its countdown.
 */
public abstract class ViewChargingBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinTimeCounter;

  @NonNull
  public final RelativeLayout energyView;

  @NonNull
  public final TextView goldCoin;

  /**
   * coinTimeCounter and goldCoin are both TextViews, so only their position keeps them apart.
   */
  public ViewChargingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinTimeCounter,
      RelativeLayout energyView,
      TextView goldCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinTimeCounter = coinTimeCounter;
    this.energyView = energyView;
    this.goldCoin = goldCoin;
  }
}
