/*
 * Lays out children like a LinearLayout and paints a white rounded rectangle with a drop shadow
 * behind them. Background color, shadow color and shadow radius come from styled attribute indices
 * 0, 1 and 2. The radius also sets the padding, the inset and the corner radius.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorrivik.guagua.R;

public class ShadowLinearLayout extends LinearLayout {

    private int shadowColor;
    private int bgColor;
    private float shadowRadius;

    private Paint paint;
    private RectF shadowRect;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.shadowlayout);
        shadowColor = typedArray.getColor(1, Color.BLUE);
        bgColor = typedArray.getColor(0, Color.BLACK);
        // Falls back to 3 px when the attribute is unset.
        shadowRadius = typedArray.getDimensionPixelSize(2, 3);
        typedArray.recycle();
        layout();
    }

    public void layout() {
        // Padding equal to the radius keeps children inside the white rectangle drawn in onDraw.
        int padding = (int) shadowRadius;
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(bgColor);

        paint = new Paint();
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        paint.setColor(Color.WHITE);
        // The blur equals the radius, offset 5 px right and down.
        paint.setShadowLayer(shadowRadius, 5.0f, 5.0f, shadowColor);
        paint.setAntiAlias(true);
        shadowRect = new RectF();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the radius on all sides: 200 x 100 with radius 6 gives (6, 6) to (194, 94).
        // Children draw after onDraw, so they sit on top.
        shadowRect.left = shadowRect.top = 0.0f + shadowRadius;
        shadowRect.bottom = getMeasuredHeight() - shadowRadius;
        shadowRect.right = getMeasuredWidth() - shadowRadius;
        canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, paint);
    }

}
