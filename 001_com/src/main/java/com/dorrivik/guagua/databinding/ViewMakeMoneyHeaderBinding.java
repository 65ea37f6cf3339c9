/*
 * Holds typed references to twenty views of the make-money header, among them two EnergyView
 * bubbles, a JumpNumberTextView, a MsgView and several LinearLayout, TextView and ImageView
 * fields. The constructor passes the binding component, root and local field count to
 * ViewDataBinding. It then stores each view in a final field in parameter order. Nothing here
 * reads, updates or observes the views.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.customView.JumpNumberTextView;
import com.dorrivik.guagua.walk.widgets.EnergyView;
import com.lanxi.base.customview.MsgView;

/**
 * The make-money header: user, coins, energy bubbles and the sign-in line. The views are supplied
 * by ViewMakeMoneyHeaderBindingImpl in the order of its constructor call.
 */
public abstract class ViewMakeMoneyHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout coinLl;

  /**
   * energyViewLeft and energyViewRight share a type, so only their position in the constructor
   * tells which is which.
   */
  @NonNull
  public final EnergyView energyViewLeft;

  @NonNull
  public final EnergyView energyViewRight;

  @NonNull
  public final ImageView ivMoneyCard;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final MsgView messageView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final LinearLayout topSignLl;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final JumpNumberTextView jumpNumberView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The six TextView and six LinearLayout parameters can be swapped among themselves without a
   * compile error. A caller must keep exactly this order, or the fields will point at the wrong
   * views.
   */
  public ViewMakeMoneyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coinIcon, LinearLayout coinLl, EnergyView energyViewLeft, EnergyView energyViewRight,
      ImageView ivMoneyCard, LinearLayout leftLayout, TextView leftText, MsgView messageView,
      LinearLayout rightLayout, TextView rightText, RelativeLayout progressLayout, ImageView progressIcon,
      TextView progressText, LinearLayout infoLayout, LinearLayout topLl, LinearLayout topSignLl,
      TextView infoText, JumpNumberTextView jumpNumberView, TextView balanceText, TextView subtitleText) {
    // The fields are assigned only after ViewDataBinding's constructor returns, so the base
    // constructor cannot see them.
    super(_bindingComponent, _root, _localFieldCount);
    this.coinIcon = coinIcon;
    this.coinLl = coinLl;
    this.energyViewLeft = energyViewLeft;
    this.energyViewRight = energyViewRight;
    this.ivMoneyCard = ivMoneyCard;
    this.leftLayout = leftLayout;
    this.leftText = leftText;
    this.messageView = messageView;
    this.rightLayout = rightLayout;
    this.rightText = rightText;
    this.progressLayout = progressLayout;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.infoLayout = infoLayout;
    this.topLl = topLl;
    this.topSignLl = topSignLl;
    this.infoText = infoText;
    this.jumpNumberView = jumpNumberView;
    this.balanceText = balanceText;
    this.subtitleText = subtitleText;
  }
}
