/*
 * Base binding type for the welcome screen, holding the splash container, footer, slogan image and
 * skip label. It only forwards the root and field count to ViewDataBinding and stores the four
 * views a subclass passes in.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final ImageView sloganImg;

  @NonNull
  public final FrameLayout splashContainer;

  /**
   * The arguments must arrive in this order; the subclass fills them from mapBindings slots 2, 4,
   * 3 and 1.
   */
  public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout footerLayout, TextView skipView, ImageView sloganImg,
      FrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    this.skipView = skipView;
    this.sloganImg = sloganImg;
    this.splashContainer = splashContainer;
  }
}
