/*
 * Image view that dims to 70% opacity while pressed and returns to full opacity on release, giving
 * press feedback without a separate drawable.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskableImageView extends AppCompatImageView {

    public MaskableImageView(Context context) {
        super(context);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressed){
            this.setAlpha(0.7f);
        }else {
            this.setAlpha(1f);
        }
        super.setPressed(pressed);
    }

}
