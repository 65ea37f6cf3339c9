package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The scratch card screen; its views are looked up by id.
 */
public abstract class ActivityGuaguakaBinding extends ViewDataBinding {
  public ActivityGuaguakaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
