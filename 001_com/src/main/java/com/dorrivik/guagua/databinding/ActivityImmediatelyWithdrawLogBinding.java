/*
 * Gives the withdraw record screen typed references to its balance and name texts, the record list
 * and the back image. The Impl subclass passes them in alphabetical order.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * The withdraw record screen: balance and the record list.
 */
public abstract class ActivityImmediatelyWithdrawLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView balance;

  @NonNull
  public final RecyclerView logs;

  @NonNull
  public final ImageView moneyIncomeBack;

  @NonNull
  public final TextView name;

  /**
   * The parameter order must match the casts in the subclass constructor.
   */
  public ActivityImmediatelyWithdrawLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balance,
      RecyclerView logs,
      ImageView moneyIncomeBack,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balance = balance;
    this.logs = logs;
    this.moneyIncomeBack = moneyIncomeBack;
    this.name = name;
  }
}
