/*
 * Holds typed references to the twelve views of the charge layout so screens can reach them
 * without looking them up. A concrete subclass maps the inflated tree into an array and passes
 * each slot to the constructor, which stores it in a final field. Nothing here reads or writes the
 * views afterwards.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.activity.view.ChargeCoinView;

/**
 * The charge screen: battery figures, the charging ring and four coins.
 */
public abstract class LayoutChargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final ImageView chargeRing;

  @NonNull
  public final ChargeCoinView coinView1;

  @NonNull
  public final ChargeCoinView coinView2;

  @NonNull
  public final ChargeCoinView coinView3;

  @NonNull
  public final ChargeCoinView coinView4;

  @NonNull
  public final TextView estimatedTimeText;

  @NonNull
  public final TextView exchangeButton;

  @NonNull
  public final TextView totalChargeTimeText;

  /**
   * Parameters are matched by position only. coinView1 to coinView4 share one type, and so do the
   * TextViews. Passing two of them in swapped order still compiles, yet the fields then name the
   * wrong views.
   */
  public LayoutChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutButton,
      ImageView backButton,
      TextView batteryLevelText,
      TextView bonusText,
      ImageView chargeRing,
      ChargeCoinView coinView1,
      ChargeCoinView coinView2,
      ChargeCoinView coinView3,
      ChargeCoinView coinView4,
      TextView estimatedTimeText,
      TextView exchangeButton,
      TextView totalChargeTimeText) {
    // _localFieldCount goes to ViewDataBinding unchanged. Both subclasses shown pass 0, as they
    // observe no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutButton = aboutButton;
    this.backButton = backButton;
    this.batteryLevelText = batteryLevelText;
    this.bonusText = bonusText;
    this.chargeRing = chargeRing;
    this.coinView1 = coinView1;
    this.coinView2 = coinView2;
    this.coinView3 = coinView3;
    this.coinView4 = coinView4;
    this.estimatedTimeText = estimatedTimeText;
    this.exchangeButton = exchangeButton;
    this.totalChargeTimeText = totalChargeTimeText;
  }
}
