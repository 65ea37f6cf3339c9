package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The login screen: a transparent root under the login bottom sheet; no views of its own.
 */
public abstract class ActivityLoginMainBinding extends ViewDataBinding {
  public ActivityLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
