/*
 * Holds the seven id-mapped views of the mine layout as final, non-null fields set once by the
 * constructor.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The MINE tab: the account row (avatar, name), the coins and their valuation, and the
 * settings entry.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout mineInfoView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView settingView;

  @NonNull
  public final TextView totalCoins;

  @NonNull
  public final TextView valuation;

  @NonNull
  public final LinearLayout valuationView;

  /**
   * Parameters run in alphabetical order of field name, so the Impl passes slot 2 as avatar and
   * slot 1 as mineInfoView; the four TextViews must keep their positions, as any swap among them
   * still passes the casts.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar,
      LinearLayout mineInfoView,
      TextView nameTv,
      TextView settingView,
      TextView totalCoins,
      TextView valuation,
      LinearLayout valuationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.mineInfoView = mineInfoView;
    this.nameTv = nameTv;
    this.settingView = settingView;
    this.totalCoins = totalCoins;
    this.valuation = valuation;
    this.valuationView = valuationView;
  }
}
