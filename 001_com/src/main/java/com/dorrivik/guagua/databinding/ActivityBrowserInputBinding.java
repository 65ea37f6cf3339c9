/*
 * Declares the browser input screen binding. It exposes the back and search images and the text
 * input field, which the subclass picks out of its bindings array, and it has no bindable
 * variables.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBrowserInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView searchImage;

  public ActivityBrowserInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, EditText inputText, ImageView searchImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.inputText = inputText;
    this.searchImage = searchImage;
  }
}
