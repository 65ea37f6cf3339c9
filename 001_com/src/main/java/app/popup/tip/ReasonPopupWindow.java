/*
 * Shows a content view inside a FitPopupWindowLayout above or below an anchor, picking the side
 * from how much screen space lies below it. showAt computes the screen offsets and arrow settings
 * and wraps the content; showDimmed then shows the window at those offsets, so showAt must come
 * first because showDimmed reads the anchor and offsets it stores. While shown, the activity
 * window's alpha is 0.7, and onDismiss sets it back to 1.0.
 */
package app.popup.tip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorrivik.guagua.customView.fitpop.FitPopupWindowLayout;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class ReasonPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public FitPopupWindowLayout layout;
    public Activity activity;
    public int arrowSide;
    public int arrowDirection;
    public int anchorX;
    public int anchorWidth;
    public int[] offsets;
    public View anchor;

    public void showAt(View contentView , View anchor){
        this.anchor = anchor;
        // Must run before clampAnchorX below, since it sets anchorX, anchorWidth and the two arrow
        // values that setOrientation reads.
        offsets= calculatePosition(anchor, contentView);
        layout = new FitPopupWindowLayout(activity);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(getArrowDirection(), getArrowSide(),
                clampAnchorX());
        layout.addView(contentView);
        this.setContentView(layout);
    }

    /**
     * Goes above when the space below the anchor is less than half the screen: screen height 2000,
     * anchor y 1200, height 100 gives 700 < 1000, so y = 1200 - viewHeight - 10. Otherwise y is
     * the anchor's bottom edge. x is screenWidth minus anchorWidth.
     */
    public int[] calculatePosition(View anchorView, View view) {
        int[] popupWindowPos = new int[2];
        int[] location = new int[2];

        anchorView.getLocationOnScreen(location);//获得控件在屏幕中的坐标 xy

        int anchorHeight = anchorView.getHeight();
        anchorView.getWidth();
        anchorX = location[0];
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Both specs are 0, which is UNSPECIFIED, so the content reports its natural size.
        view.measure(0, 0);
        int viewHeight = view.getMeasuredHeight();
        // Measured only when no positive width is stored yet, so the first measurement is reused
        // by later calls on the same instance.
        this.anchorWidth =
                (this.anchorWidth > 0) ? this.anchorWidth
                        : view.getMeasuredWidth();

        boolean onTop;

        onTop = (screenHeight - location[1] - anchorHeight) < screenHeight / 2;
        boolean shiftLeft = location[0] < this.anchorWidth / 2;

        // Direction 3 when the anchor's screen x is less than half of anchorWidth, otherwise 2;
        // side is 1 above and 4 below.
        this.setArrowDirection(shiftLeft ? 3 : 2);
        this.setArrowSide(onTop ? 1 : 4);

        popupWindowPos[0] = screenWidth - this.anchorWidth  ;
        Log.e("windowPos[0] = ",""+popupWindowPos[0]);
        popupWindowPos[1] = onTop ? location[1] - viewHeight - 0 - 10
                : location[1] + anchorHeight + 0;
        return popupWindowPos;
    }

    public final int getArrowDirection() {
        return this.arrowDirection;
    }

    public final void setArrowDirection(int side) {
        this.arrowDirection = side;
    }

    public final int getArrowSide() {
        return this.arrowSide;
    }

    public final void setArrowSide(int side) {
        this.arrowSide = side;
    }

    /**
     * Changes anchorX in place. Example: anchorWidth 600, anchorX 500, anchor width 80 gives 600 -
     * 500 - 80 + 50 = 70; when anchorX is at most half of anchorWidth, the raw screen x is
     * returned.
     */
    public int clampAnchorX() {
        if (this.anchorX > this.anchorWidth / 2) {
            this.anchorX = this.anchorWidth - this.anchorX -anchor.getWidth() + 50;
        }
        return this.anchorX;
    }
    @Override
    public void dismiss() {
        // When ActivityUtils.isActivityAlive(activity) is false, the window stays open and onDismiss does not restore the
        // alpha.
        if (!ActivityUtils.isActivityAlive(activity)){
            return;
        }
        super.dismiss();
    }


    public ReasonPopupWindow(Activity activity){
        init(activity,RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Focusable and outside-touchable with a background, so a touch outside or the back key
     * dismisses it; the window is its own dismiss listener so the dim is undone.
     */
    public final void init(Activity activity,int width,int height){
        this.activity = activity;
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(this);
        this.setAnimationStyle(R.style.popp_anim);
    }

    public void showDimmed(){
        // Shows it 40 px left of the stored x.
        showAtLocation(anchor, Gravity.TOP|Gravity.START,offsets[0] - 40,offsets[1]);
        update();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the whole activity window behind the popup; onDismiss restores full opacity.
        lp.alpha = 0.7f;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);

    }
}
