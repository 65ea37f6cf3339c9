/*
 * Holds the game center layout's eight id-mapped views as final, non-null fields, assigned once by
 * the constructor for direct access from code.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * The game center page: the user, the balance, withdraw figures and the game list.
 */
public abstract class FragmentGameCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView logs;

  @NonNull
  public final TextView mainTitle;

  /**
   * The only list view of the page; it is the one RecyclerView, so it is the only slot with that
   * type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView todayWithdrawTv;

  @NonNull
  public final TextView totalWithdrawTv;

  /**
   * Views arrive in alphabetical order of the field names, not layout order:
   * FragmentGameCenterBindingImpl passes slot 1 as avatar, slot 3 as balance and slot 2 as
   * mainTitle.
   */
  public FragmentGameCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar,
      TextView balance,
      TextView desc,
      TextView logs,
      TextView mainTitle,
      RecyclerView recyclerView,
      TextView todayWithdrawTv,
      TextView totalWithdrawTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.balance = balance;
    this.desc = desc;
    this.logs = logs;
    this.mainTitle = mainTitle;
    this.recyclerView = recyclerView;
    this.todayWithdrawTv = todayWithdrawTv;
    this.totalWithdrawTv = totalWithdrawTv;
  }
}
