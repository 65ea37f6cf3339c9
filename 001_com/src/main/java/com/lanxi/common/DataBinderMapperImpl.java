/*
 * Data-binding mapper for this module's single binding layout. A layout resource id is looked up
 * in layoutResIds, and on a hit the root view's tag is checked before a
 * ViewNavigateBarDynamicBindingImpl is built. getLayoutId goes the other way, from that tag to the
 * resource id.
 */
package com.lanxi.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanxi.common.databinding.ViewNavigateBarDynamicBindingImpl;
import com.dorrivik.haha.R;

/**
 * Maps the common library's one binding layout, the tab bar.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutResIds = new SparseIntArray(1);

  static {
    layoutResIds.put(R.layout.view_navigate_bar_dynamic, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it lacks, so any other layout falls through to null.
    int localizedLayoutId = layoutResIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag names the layout variant the view was inflated from; without it the view cannot
        // be matched to a binding.
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/view_navigate_bar_dynamic_0".equals(tag)) {
        return new ViewNavigateBarDynamicBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for view_navigate_bar_dynamic is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/view_navigate_bar_dynamic_0".equals(tag) ? R.layout.view_navigate_bar_dynamic : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
