package com.dorrivik.guagua.customView.fitpop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Frame of ReasonPopupWindow: a white rounded box with an arrow pointing at the anchor. The arrow
 * sits on the bottom edge when the popup is above the anchor (side 1) and on the top edge otherwise
 * (side 4); its x is counted from the left edge for direction 3 and from the right edge otherwise.
 */
public class FitPopupWindowLayout extends RelativeLayout {

    private static final int ARROW_HEIGHT = 20;
    private static final int ARROW_WIDTH = 30;
    private static final int RADIUS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int arrowDirection;
    private int arrowSide;
    private int arrowX;

    public FitPopupWindowLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
    }

    public void setOrientation(int arrowDirection, int arrowSide, int arrowX) {
        this.arrowDirection = arrowDirection;
        this.arrowSide = arrowSide;
        this.arrowX = arrowX;
        if (arrowSide == 1) {
            setPadding(0, 0, 0, ARROW_HEIGHT);
        } else {
            setPadding(0, ARROW_HEIGHT, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        boolean bottom = arrowSide == 1;
        float top = bottom ? 0 : ARROW_HEIGHT;
        float boxBottom = bottom ? h - ARROW_HEIGHT : h;
        canvas.drawRoundRect(new RectF(0, top, w, boxBottom), RADIUS, RADIUS, paint);

        int x = arrowDirection == 3 ? arrowX : w - arrowX;
        x = Math.max(RADIUS + ARROW_WIDTH / 2, Math.min(w - RADIUS - ARROW_WIDTH / 2, x));
        path.reset();
        if (bottom) {
            path.moveTo(x - ARROW_WIDTH / 2f, boxBottom);
            path.lineTo(x, h);
            path.lineTo(x + ARROW_WIDTH / 2f, boxBottom);
        } else {
            path.moveTo(x - ARROW_WIDTH / 2f, top);
            path.lineTo(x, 0);
            path.lineTo(x + ARROW_WIDTH / 2f, top);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
