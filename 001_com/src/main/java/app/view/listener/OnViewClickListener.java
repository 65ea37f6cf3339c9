/*
 * Callback for a click on a custom view, passing a tag string, the clicked view and that view's
 * model.
 */
package app.view.listener;

import android.view.View;

import com.lanxi.base.customview.base.BaseCustomViewModel;

public interface OnViewClickListener {
    void onItemClick(String tag,View view, BaseCustomViewModel customViewModel);
}
