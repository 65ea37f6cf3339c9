/*
 * Base binding type for the personal info screen. It holds typed references to the screen's fixed
 * views and a slot for the MyInfoViewModel. The constructor only passes the root and the observed
 * field count to ViewDataBinding and stores each view it is given. A subclass locates the views
 * and fills mViewModel.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.mine.MyInfoViewModel;

public abstract class ActivityMyInfoCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView phoneArrowImg;

  @NonNull
  public final LinearLayout phoneView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView wechatArrowImg;

  @NonNull
  public final LinearLayout wechatView;

  @Bindable
  public MyInfoViewModel mViewModel;

  public ActivityMyInfoCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImg, ImageView backImg, ImageView phoneArrowImg, LinearLayout phoneView,
      RelativeLayout titleBar, ImageView wechatArrowImg, LinearLayout wechatView) {
    // _localFieldCount is the number of LiveData slots the subclass will observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.backImg = backImg;
    this.phoneArrowImg = phoneArrowImg;
    this.phoneView = phoneView;
    this.titleBar = titleBar;
    this.wechatArrowImg = wechatArrowImg;
    this.wechatView = wechatView;
  }
}
