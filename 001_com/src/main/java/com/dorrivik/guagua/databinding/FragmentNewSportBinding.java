/*
 * Holds the sport layout's root and five id-mapped views as final, non-null fields; here the root
 * LinearLayout is a base-class field, while most other bindings keep their root in the Impl.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The sport page: walk and sport tabs over a container for their pages.
 */
public abstract class FragmentNewSportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tabSport;

  /**
   * The indicators are typed as plain View, so any view kind in the layout satisfies the cast.
   */
  @NonNull
  public final View tabSportIndicator;

  @NonNull
  public final TextView tabWalk;

  @NonNull
  public final View tabWalkIndicator;

  @NonNull
  public final TextView tvSportTips;

  /**
   * Parameters run in alphabetical field order, rootLayout first; the Impl passes slot 0, the
   * root, in that position.
   */
  public FragmentNewSportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout,
      TextView tabSport,
      View tabSportIndicator,
      TextView tabWalk,
      View tabWalkIndicator,
      TextView tvSportTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabSport = tabSport;
    this.tabSportIndicator = tabSportIndicator;
    this.tabWalk = tabWalk;
    this.tabWalkIndicator = tabWalkIndicator;
    this.tvSportTips = tvSportTips;
  }
}
