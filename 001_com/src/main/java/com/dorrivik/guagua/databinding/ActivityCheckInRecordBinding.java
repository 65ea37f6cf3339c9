/*
 * Holds typed references to eight views of the check-in record layout, so screens reach them
 * without findViewById. Each field is final and is set once in the constructor. The Impl subclass
 * finds the views and passes them in the parameter order below, which is alphabetical and differs
 * from their order in the layout.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * The check-in record screen: totals, tips, the record list and the withdraw button.
 */
public abstract class ActivityCheckInRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCheckInRecord;

  @NonNull
  public final TextView tvActiveTip;

  @NonNull
  public final TextView tvGetActive;

  @NonNull
  public final TextView tvRemindCheckIn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotalCheckIn;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * _localFieldCount goes to ViewDataBinding. The Impl subclass passes 0 because this layout
   * observes no fields.
   */
  public ActivityCheckInRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvCheckInRecord,
      TextView tvActiveTip,
      TextView tvGetActive,
      TextView tvRemindCheckIn,
      TextView tvTips,
      TextView tvTotalCheckIn,
      TextView tvWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvCheckInRecord = rvCheckInRecord;
    this.tvActiveTip = tvActiveTip;
    this.tvGetActive = tvGetActive;
    this.tvRemindCheckIn = tvRemindCheckIn;
    this.tvTips = tvTips;
    this.tvTotalCheckIn = tvTotalCheckIn;
    this.tvWithdraw = tvWithdraw;
  }
}
