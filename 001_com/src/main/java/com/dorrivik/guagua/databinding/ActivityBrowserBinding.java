/*
 * Declares a binding whose only exposed view is a FrameLayout, with no bindable variables. The
 * subclass supplies that view from slot 0.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBrowserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public ActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
