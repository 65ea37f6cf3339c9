/*
 * Draws the image clipped to a circle or to a rounded rectangle with separately sized corners. It
 * can add a stroked outer border, an inner border in circle mode, and a mask color tint. The
 * constructor reads styled attributes and builds per-corner radii, and onSizeChanged stores the
 * size and derives the border and image rectangles. onDraw paints the image into an offscreen
 * layer, erases everything outside the shape, tints it, composites it, then strokes the borders on
 * top. One Paint and one Path are shared by every drawing step, so each step resets them first.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorrivik.guagua.R;

public class NiceImageView extends AppCompatImageView {

    public Context context;
    public int viewWidth;
    public int viewHeight;

    /**
     * When true the image is not shrunk inside the borders; it is clipped to borderRect and the
     * border stroke overlaps its edge.
     */
    public boolean borderOverlay;
    /**
     * Half the smaller view side, set by updateImageRect in circle mode; the clip circle and both
     * border radii derive from it.
     */
    public float circleRadius;
    /**
     * Eight values in Path.addRoundRect order, an x and y radius for the top-left, top-right,
     * bottom-right and bottom-left corners, used for the border stroke.
     */
    public float[] radii;
    /**
     * Same layout as radii, each reduced by half the border width; these shape the image clip.
     */
    public float[] innerRadii;

    public int borderWidth;
    public int borderColor = Color.WHITE;

    public int innerBorderWidth;
    public int innerBorderColor = Color.WHITE;

    public int cornerRadius;
    public int cornerTopLeftRadius;
    public int cornerTopRightRadius;
    public int cornerBottomLeftRadius;
    public int cornerBottomRightRadius;

    public boolean isCircle;

    public int maskColor;
    public Xfermode xfermode;

    public RectF borderRect;
    public RectF imageRect;
    public Paint paint;
    public Path path;
    public Path maskPath;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        // The index loop visits only attributes present in XML, so unset fields keep their
        // initializers: white for both border colors, zero or false otherwise.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, 0, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == 10) {
                borderOverlay = ta.getBoolean(attr, borderOverlay);

            } else if (attr == 9) {
                isCircle = ta.getBoolean(attr, isCircle);

            } else if (attr == 1) {
                borderWidth = ta.getDimensionPixelSize(attr, borderWidth);

            } else if (attr == 0) {
                borderColor = ta.getColor(attr, borderColor);

            } else if (attr == 8) {
                innerBorderWidth = ta.getDimensionPixelSize(attr, innerBorderWidth);

            } else if (attr == 7) {
                innerBorderColor = ta.getColor(attr, innerBorderColor);

            } else if (attr == 4) {
                cornerRadius = ta.getDimensionPixelSize(attr, cornerRadius);

            } else if (attr == 5) {
                cornerTopLeftRadius = ta.getDimensionPixelSize(attr, cornerTopLeftRadius);

            } else if (attr == 6) {
                cornerTopRightRadius = ta.getDimensionPixelSize(attr, cornerTopRightRadius);

            } else if (attr == 2) {
                cornerBottomLeftRadius = ta.getDimensionPixelSize(attr, cornerBottomLeftRadius);

            } else if (attr == 3) {
                cornerBottomRightRadius = ta.getDimensionPixelSize(attr, cornerBottomRightRadius);

            } else if (attr == 11) {
                maskColor = ta.getColor(attr, maskColor);

            }
        }
        ta.recycle();

        radii = new float[8];
        innerRadii = new float[8];
        borderRect = new RectF();
        imageRect = new RectF();

        paint = new Paint();
        path = new Path();

        // Up to API 27 the shape is drawn with DST_IN, keeping layer pixels only under it. Later
        // versions draw maskPath, the image rectangle minus the shape, with DST_OUT, removing
        // pixels under the mask. Both leave the image visible only inside the shape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }

        updateRadii();
        resetInnerBorderWidth();
    }

    /**
     * Circle mode leaves the radii unused and untouched, and a positive uniform cornerRadius
     * overrides all four corner values.
     */
    public final void updateRadii() {
        if (isCircle) return;

        if (cornerRadius > 0) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] = cornerRadius;
                // Example: cornerRadius 20 with borderWidth 8 gives radii 20 and innerRadii 16, so
                // the image follows the inner edge of a stroke centered on the border line.
                innerRadii[i] = cornerRadius - borderWidth / 2f;
            }
        } else {
            radii[0] = radii[1] = cornerTopLeftRadius;
            radii[2] = radii[3] = cornerTopRightRadius;
            radii[4] = radii[5] = cornerBottomRightRadius;
            radii[6] = radii[7] = cornerBottomLeftRadius;

            innerRadii[0] = innerRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
            innerRadii[2] = innerRadii[3] = cornerTopRightRadius - borderWidth / 2f;
            innerRadii[4] = innerRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
            innerRadii[6] = innerRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Clearing the shared path gives each border a fresh contour; onDraw has already removed the
     * xfermode and left antialiasing on.
     */
    public final void setupPaint(int strokeWidth, int color) {
        path.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final void drawRoundRectBorder(Canvas canvas, int strokeWidth, int color, RectF rect, float[] radii) {
        setupPaint(strokeWidth, color);
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    public final void drawCircleBorder(Canvas canvas, int strokeWidth, int color, float radius) {
        setupPaint(strokeWidth, color);
        path.addCircle(viewWidth / 2.0f, viewHeight / 2.0f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * Strokes are centered on their line, so each radius is pulled in by half the stroke to keep
     * it inside the view.
     */
    public final void drawBorders(Canvas canvas) {
        if (isCircle) {
            if (borderWidth > 0) {
                drawCircleBorder(canvas, borderWidth, borderColor, circleRadius - borderWidth / 2.0f);
            }
            if (innerBorderWidth > 0) {
                // Example: circleRadius 100, borderWidth 10 and innerBorderWidth 4 put the outer
                // stroke at 95, covering 90 to 100. The inner stroke sits at 88, covering 86 to
                // 90.
                drawCircleBorder(canvas, innerBorderWidth, innerBorderColor, circleRadius - borderWidth - innerBorderWidth / 2.0f);
            }
        } else {
            if (borderWidth > 0) {
                drawRoundRectBorder(canvas, borderWidth, borderColor, borderRect, radii);
            }
        }
    }

    /**
     * Per-corner setters pass true to clear a uniform cornerRadius, which would otherwise override
     * their value in updateRadii.
     */
    public final void resetRadius(boolean isCorner) {
        if (isCorner) cornerRadius = 0;
        updateRadii();
        updateBorderRect();
        invalidate();
    }

    /**
     * Inner border width is kept only in circle mode; for any other shape it is forced to 0.
     */
    public final void resetInnerBorderWidth() {
        if (isCircle) return;

        innerBorderWidth = 0;
    }

    public final void updateBorderRect() {
        if (!isCircle) {
            // A 200 px wide view with a 10 px border gives left 5 and right 195, so the stroke
            // lies fully inside.
            borderRect.set(borderWidth / 2f, borderWidth / 2f, viewWidth - borderWidth / 2f, viewHeight - borderWidth / 2f);
        }
    }

    public final void updateImageRect() {
        if (isCircle) {
            // Centered square of the smaller side; a 300 x 200 view gives radius 100 and a
            // rectangle from (50, 0) to (250, 200).
            circleRadius = Math.min(viewWidth, viewHeight) / 2f;
            imageRect.set(viewWidth / 2f - circleRadius, viewHeight / 2f - circleRadius, viewWidth / 2f + circleRadius, viewHeight / 2f + circleRadius);
        } else {
            imageRect.set(0, 0, viewWidth, viewHeight);

            if (borderOverlay) {
                // imageRect becomes the same RectF object as borderRect, so later changes to
                // either show in both.
                imageRect = borderRect;
            }
        }
    }

    /**
     * The layer bounded by imageRect confines the xfermode erasure below to the image pixels, not
     * the canvas behind the view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //Save layer
        canvas.saveLayer(imageRect, null, Canvas.ALL_SAVE_FLAG);
        //Need scale image
        if (!borderOverlay) {
            // Shrinks around the center to leave room for the borders. A 200 px wide view with
            // borderWidth 10 and no inner border scales by 180 / 200 = 0.9, so the image spans 10
            // to 190. The scale also applies to the clip shape drawn next.
            canvas.scale(1f * (viewWidth - 2 * borderWidth - 2 * innerBorderWidth) / viewWidth,
                    1f * (viewHeight - 2 * borderWidth - 2 * innerBorderWidth) / viewHeight,
                    viewWidth / 2f, viewHeight / 2f);
        }
        super.onDraw(canvas);

        // The paint may still hold stroke settings from the previous drawBorders call.
        paint.reset();
        path.reset();

        if (isCircle) {
            path.addCircle(viewWidth / 2f, viewHeight / 2f, circleRadius, Path.Direction.CCW);
        } else {
            path.addRoundRect(imageRect, innerRadii, Path.Direction.CCW);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(path, paint);
        } else {
            maskPath.reset();
            maskPath.addRect(imageRect, Path.Direction.CCW);
            maskPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(maskPath, paint);
        }
        paint.setXfermode(null);

        //Draw maskColor
        if (maskColor != 0) {
            // With the xfermode removed, the color blends normally over the image inside the
            // shape; 0 skips it.
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }
        // Borders come after compositing, so the erase step cannot remove them and the scale no
        // longer applies.
        canvas.restore();

        //draw border and inner border
        drawBorders(canvas);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        viewWidth = newWidth;
        viewHeight = newHeight;

        // borderRect comes first because updateImageRect may reuse that object as imageRect.
        updateBorderRect();
        updateImageRect();
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dp2px(context, borderWidth);
        // A new border width moves both innerRadii and borderRect; false keeps any uniform
        // cornerRadius.
        resetRadius(false);
    }

    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = dp2px(context, cornerBottomLeftRadius);
        resetRadius(true);
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = dp2px(context, cornerBottomRightRadius);
        resetRadius(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dp2px(context, cornerRadius);
        resetRadius(false);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = dp2px(context, cornerTopLeftRadius);
        resetRadius(true);
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRightRadius = dp2px(context, cornerTopRightRadius);
        resetRadius(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = dp2px(context, innerBorderWidth);
        // The converted value survives only in circle mode.
        resetInnerBorderWidth();
        invalidate();
    }

    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }
}
