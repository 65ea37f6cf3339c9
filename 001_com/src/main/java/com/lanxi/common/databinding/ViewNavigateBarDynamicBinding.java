/*
 * Abstract binding for the navigate bar layout. It exposes the RecyclerView as a non-null field,
 * which the implementation passes in from the mapped views, and it declares no binding variables.
 */
package com.lanxi.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * The tab bar: one row of tabs in a RecyclerView.
 */
public abstract class ViewNavigateBarDynamicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ViewNavigateBarDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
