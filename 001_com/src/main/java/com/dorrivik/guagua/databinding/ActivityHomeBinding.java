package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar;

/**
 * The home screen: a container for the tab pages and the tab bar below it.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DynamicMainNavigateTabBar mainNavTabBar;

  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DynamicMainNavigateTabBar mainNavTabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainNavTabBar = mainNavTabBar;
  }
}
