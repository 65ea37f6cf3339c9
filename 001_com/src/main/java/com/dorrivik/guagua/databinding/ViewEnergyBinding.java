/*
 * Declares the coin bubble's two id-mapped text views and the bindable view model that feeds its
 * count. setViewModel is abstract so the subclass can mark the binding dirty when the model
 * changes. getViewModel returns whatever was last set.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.walk.widgets.EnergyViewViewModel;

/**
 * A coin bubble: its coin count from the EnergyViewViewModel variable, a countdown and a label.
 */
public abstract class ViewEnergyBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinTimeCounter;

  @NonNull
  public final TextView stepRedeemInfo;

  /**
   * Written by ViewEnergyBindingImpl.setViewModel; null until a model is set.
   */
  @Bindable
  protected EnergyViewViewModel mViewModel;

  public ViewEnergyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinTimeCounter, TextView stepRedeemInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinTimeCounter = coinTimeCounter;
    this.stepRedeemInfo = stepRedeemInfo;
  }

  public abstract void setViewModel(@Nullable EnergyViewViewModel viewModel);

  @Nullable
  public EnergyViewViewModel getViewModel() {
    return mViewModel;
  }
}
