/*
 * Holds the six id-mapped views of the guaguaka layout as final, non-null fields, assigned once by
 * the constructor.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * The scratch card page: the user coins and cash, the winner ticker and the card list.
 */
public abstract class FragmentGuaguakaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountEntry;

  @NonNull
  public final LinearLayout guideLl;

  /**
   * list and winnerList share the RecyclerView type, so passing them in swapped places would pass
   * every cast and bind the wrong list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvUserCash;

  @NonNull
  public final TextView tvUserCoin;

  @NonNull
  public final RecyclerView winnerList;

  /**
   * Parameters are in alphabetical order of field name; the Impl passes slot 1 as accountEntry,
   * slot 5 as guideLl and slot 6 as list.
   */
  public FragmentGuaguakaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountEntry,
      LinearLayout guideLl,
      RecyclerView list,
      TextView tvUserCash,
      TextView tvUserCoin,
      RecyclerView winnerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEntry = accountEntry;
    this.guideLl = guideLl;
    this.list = list;
    this.tvUserCash = tvUserCash;
    this.tvUserCoin = tvUserCoin;
    this.winnerList = winnerList;
  }
}
