/*
 * Base binding type for the browser fragment, holding the RecyclerView list and the input
 * TextView. It stores the two views a subclass passes in.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBrowserBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final TextView tvInput;

  public FragmentBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mainList, TextView tvInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainList = mainList;
    this.tvInput = tvInput;
  }
}
