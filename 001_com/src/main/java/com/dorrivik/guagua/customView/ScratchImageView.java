/*
 * Shows an image under a scratch-off cover, a bitmap filled with a vertical gradient plus a cover
 * drawable, which touch strokes erase through a CLEAR xfermode. onSizeChanged builds the cover
 * bitmap, the hit regions and the shine gradient. Touches pass through startScratch, scratchTo and
 * finishScratch, which share scratchPath and lastX/lastY and commit each segment into the bitmap.
 * The view is split into three or six regions, and a move point inside one empties it. When all
 * are empty on finger up, revealAll clears the cover, starts a diagonal shine sweep and the reveal
 * listener runs.
 */
package com.dorrivik.guagua.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dorrivik.haha.R;

/**
 * A very simple image view that implements a scratch card like effect.
 */
public class ScratchImageView extends AppCompatImageView {

    /**
     * Its CLEAR xfermode comes from setupEraseMode, and revealAll switches its style to FILL.
     */
    public Paint erasePaint;
    public Matrix shineMatrix;
    public Shader shineShader;
    public Paint shinePaint;
    public ValueAnimator animator;
    public boolean animating = false;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public Path scratchPath;
    public Canvas scratchCanvas;
    public Bitmap scratchBitmap;
    public BitmapDrawable coverDrawable;
    public Paint bitmapPaint;
    public float lastX;
    public float lastY;
    public Paint gradientPaint;

    public int coverResId;

    /**
     * Each region becomes empty once a move event lands in it; the cover counts as scratched when
     * all are empty.
     */
    public Rect[] rects;
    public float shineX = 0;
    public float shineY = 0;
    public Rect shineRect;


    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScratchImageView);
        coverResId = array.getResourceId(0, 0);
        array.recycle();
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScratchImageView);
        coverResId = array.getResourceId(0, 0);
        array.recycle();
        init();
    }

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public int getColor() {
        return erasePaint.getColor();
    }

    public Paint getErasePaint() {
        return erasePaint;
    }

    public final void init() {
        shineRect = new Rect();
        shinePaint = new Paint();
        initAnimator();
        // The grid is rebuilt in onSizeChanged once the real size is known: two rows of three
        // cells when height times 3 exceeds width, otherwise one row of three.
        if (getHeight() * 3 > getWidth())
            rects = new Rect[]{new Rect(0, 0, getWidth() / 3, getHeight() / 2), new Rect(getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight() / 2),
                    new Rect(getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight() / 2), new Rect(0, getHeight() / 2, getWidth() / 3, getHeight()),
                    new Rect(getWidth() / 3, getHeight() / 2, getWidth() / 3 + getWidth() / 3, getHeight()), new Rect(getWidth() / 3 + getWidth() / 3, getHeight() / 2, getWidth(), getHeight())};
        else
            rects = new Rect[]{new Rect(0, 0, getWidth() / 3, getHeight()), new Rect(getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight()),
                    new Rect(getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight())};

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setColor(Color.RED);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // setStrokeWidth multiplies by 12 without density scaling, so the stroke is 120 px wide.
        setStrokeWidth(10);

        gradientPaint = new Paint();

        scratchPath = new Path();

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        // Gravity FILL stretches the cover bitmap over the bounds set in onSizeChanged.
        coverDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), coverResId));
        coverDrawable.setGravity(Gravity.FILL);

        // Runs after erasePaint exists, since it sets that paint's xfermode.
        setupEraseMode();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        shineRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new overlay is made on every nonzero size change, so earlier scratches are lost. ARGB_4444
        // keeps the alpha channel that clearing needs.
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        scratchCanvas = new Canvas(scratchBitmap);

        Rect bounds = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());
        coverDrawable.setBounds(bounds);

        int startGradientColor = ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
        int endGradientColor = ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);
        // The gradient spans the view height and fills the bitmap first; the cover drawable is
        // painted over it, so its transparent parts show the gradient.
        LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(), startGradientColor, endGradientColor, Shader.TileMode.MIRROR);
        gradientPaint.setShader(shader);
        scratchCanvas.drawRect(bounds, gradientPaint);
        coverDrawable.draw(scratchCanvas);

        // Example: 300 x 200 gives 600 > 300, so six 100 x 100 cells; 900 x 200 gives three 300 x
        // 200 columns. The last column ends at the full width, so width 301 gives columns ending
        // at 100, 200 and 301.
        if (getHeight() * 3 > getWidth())
            rects = new Rect[]{new Rect(0, 0, getWidth() / 3, getHeight() / 2), new Rect(getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight() / 2),
                    new Rect(getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight() / 2), new Rect(0, getHeight() / 2, getWidth() / 3, getHeight()),
                    new Rect(getWidth() / 3, getHeight() / 2, getWidth() / 3 + getWidth() / 3, getHeight()), new Rect(getWidth() / 3 + getWidth() / 3, getHeight() / 2, getWidth(), getHeight())};
        else
            rects = new Rect[]{new Rect(0, 0, getWidth() / 3, getHeight()), new Rect(getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight()),
                    new Rect(getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight())};


        // viewWidth stays set after the first nonzero size, so the shine is built once and keeps
        // that size on later resizes.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();

            if (viewWidth > 0) {
                // Runs from the top-left corner to the middle of the bottom edge; LIGHTEN lets it
                // only brighten the pixels beneath.
                shineShader = new LinearGradient(0, 0, viewWidth / 2, viewHeight,
                        new int[]{0x00FFFFFF, 0x73FFFFFF, 0x00FFFFFF, 0x99ffffff, 0x00FFFFFF},
                        new float[]{0.2f, 0.35f, 0.5f, 0.7f, 1.0f},
                        Shader.TileMode.CLAMP);
                shinePaint.setShader(shineShader);
                shinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                shineMatrix = new Matrix();
                // Starting offset of one width left and one height down; the animator replaces
                // this translation every frame.
                shineMatrix.setTranslate(viewWidth * -1, viewHeight);
                shineShader.setLocalMatrix(shineMatrix);
                shineRect.set(0, 0, w, h);
            }
        }
    }

    // Implements the "drawing" of "scratches"
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float evX = event.getX();
        float evY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startScratch(evX, evY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                scratchTo(evX, evY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishScratch();
                invalidate();
                break;
        }
        // Returning true for every action keeps the gesture's later MOVE and UP events coming
        // here.
        return true;
    }


    public final void startScratch(float evX, float evY) {
        scratchPath.reset();
        scratchPath.moveTo(evX, evY);
        this.lastX = evX;
        this.lastY = evY;
    }

    public final void scratchTo(float nextX, float nextY) {
        // Updates the path if we moved beyond the tolerance
        float dx = Math.abs(nextX - lastX);
        float dy = Math.abs(nextY - lastY);
        float touch_tol = 4;
        // A point is added only when it is at least 4 px from the last one on some axis. The curve
        // uses the previous point as control and ends at the midpoint: from (10, 10) to (20, 14),
        // dx is 10, so a quad to (15, 12) is added and (20, 14) becomes the last point.
        if (dx >= touch_tol || dy >= touch_tol) {
            scratchPath.quadTo(lastX, lastY, (nextX + lastX) / 2, (nextY + lastY) / 2);
            lastX = nextX;
            lastY = nextY;

            commitPath();
        }
        // This runs for every move point, including ones under tolerance, with truncated
        // coordinates. An emptied rectangle has zero size, so contains never matches it again.
        for (Rect rect : rects)
            if (rect.contains((int) nextX, (int) nextY))
                rect.setEmpty();

    }

    /**
     * Commits the final segment; regions are checked only when the finger lifts.
     */
    public final void finishScratch() {
        commitPath();
        checkRevealed();
    }

    /**
     * The CLEAR paint makes pixels under the path transparent in the bitmap. The path then
     * restarts at the last point so the next segment continues the stroke.
     */
    public final void commitPath() {
        scratchPath.lineTo(this.lastX, this.lastY);
        scratchCanvas.drawPath(scratchPath, erasePaint);
        scratchPath.reset();
        scratchPath.moveTo(this.lastX, this.lastY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == scratchBitmap) {
            return;
        }

        // The cover goes over the image that super.onDraw drew, and the pending path is drawn with
        // the erase paint as well.
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(scratchPath, erasePaint);

        // Needs both a started reveal and the matrix built on the first nonzero size.
        if (animating && (null != shineMatrix)) {
            canvas.drawRect(shineRect, shinePaint);
        }
    }

    /**
     * onDraw then skips the cover until a later size change builds a new bitmap.
     */
    public void recycle() {
        if (null != scratchBitmap) {
            scratchBitmap.recycle();
            scratchBitmap = null;
        }
    }

    /**
     * Checks whether every region of the cover has been scratched; if so, reveals all and notifies the reveal listener.
     */
    public final void checkRevealed() {
        boolean isCleared = true;
        // One nonempty region means part of the cover is unscratched, which ends the check.
        for (Rect rect : rects) {
            if (!rect.isEmpty()) {
                isCleared = false;
                break;
            }
        }
        if (isCleared) {
            revealAll();
            // revealAll runs either way; the view is disabled and notified only when a listener is
            // set.
            if (null != mOnImgClick) {
                setEnabled(false);//：代表是否可用
                mOnImgClick.onRevealed(this);
            }
        }
    }

    /**
     * Set the scratch stroke width.
     */
    public void setStrokeWidth(int dp) {
        erasePaint.setStrokeWidth(dp * 12.0F);
    }

    public void revealAll() {
        scratchPath.reset();
        // With FILL style and a full-view rectangle, commitPath clears the whole bitmap;
        // erasePaint stays in FILL afterward.
        scratchPath.setFillType(Path.FillType.WINDING);
        erasePaint.setStyle(Paint.Style.FILL);
        scratchPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

        commitPath();
        invalidate();
        startShineAnimation();
    }

    /**
     * Reveals without scratching, using the same listener handling as a completed scratch.
     */
    public void openImg() {
        revealAll();
        if (null != mOnImgClick) {
            setEnabled(false);//：代表是否可用
            mOnImgClick.onRevealed(this);
        }
    }

    public OnRevealListener mOnImgClick;

    /**
     * Interface to detect the image has been fully revealed.
     */
    public interface OnRevealListener {
        void onRevealed(ScratchImageView iv);
    }

    /**
     * Set the instance of OnRevealListener
     */
    public void setRevealListener(OnRevealListener listener) {
        this.mOnImgClick = listener;
    }

    /**
     * Init the shine helpers.
     */
    public final void initAnimator() {
        // The value rises from 0 to 1 over 2000 ms and drives the shine position.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000L);
        animator.addUpdateListener(new ShineAnimatorListener());
    }


    /**
     * Sets up the erase mode.
     */
    public void setupEraseMode() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Start the shine animation.
     */
    public void startShineAnimation() {
        // Nothing in this class clears animating, so the sweep starts at most once per instance.
        if ((!animating) && (null != animator)) {
            animating = true;
            animator.start();
        }
    }


    public class ShineAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            // shineX moves from -viewWidth to 3 * viewWidth and shineY from 0 to viewHeight; with
            // a width of 300, value 0.5 gives 300 * 4 * 0.5 - 300 = 300.
            shineX = viewWidth * 4 * value - viewWidth;
            shineY = viewHeight * value;
            if (null != shineMatrix) {
                shineMatrix.setTranslate(shineX, shineY);
            }
            if (null != shineShader) {
                shineShader.setLocalMatrix(shineMatrix);
            }
            invalidate();
        }
    }
}
