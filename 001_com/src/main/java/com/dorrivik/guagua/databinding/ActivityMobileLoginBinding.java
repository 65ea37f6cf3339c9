/*
 * Holds final references to the mobile login layout's views and one bindable LoginViewModel
 * reference. The views are fixed once the constructor runs; only the view model reference can
 * change afterward.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.login.LoginViewModel;

/**
 * Holds the id-mapped views of the mobile login layout and the LoginViewModel variable. The views
 * are supplied by ActivityMobileLoginBindingImpl.
 */
public abstract class ActivityMobileLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView clearImg;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final TextView mobileLoginTitle;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  public LoginViewModel mViewModel;

  /**
   * Parameters come in alphabetical order of the field names, not layout order, so each view must
   * be passed in its own position; two EditTexts or two TextViews passed in swapped places would
   * still compile and bind the wrong view.
   */
  public ActivityMobileLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, ImageView clearImg, EditText codeEt, TextView loginBtn, EditText mobileEt,
      TextView mobileLoginTitle, TextView sendCodeTv, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.clearImg = clearImg;
    this.codeEt = codeEt;
    this.loginBtn = loginBtn;
    this.mobileEt = mobileEt;
    this.mobileLoginTitle = mobileLoginTitle;
    this.sendCodeTv = sendCodeTv;
    this.titleBar = titleBar;
  }
}
