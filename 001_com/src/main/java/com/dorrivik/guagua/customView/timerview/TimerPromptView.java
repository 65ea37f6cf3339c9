/*
 * Draggable floating timer widget. It inflates a layout holding a ring progress view, several
 * Lottie icons and two text lines, and lets the user drag the inner container and drop it snapped
 * to the left or right screen edge. A touch that neither passes a small move threshold nor lasts a
 * second counts as a click and goes to the OnPromptClickListener. startAnimal plays a slice of the
 * full cycle set by setCircleDuration on the TimerRingAnimalView, and this view, as that
 * animator's listener, reports either elapsed time or completion to the AnimalListener.
 * setRoundData switches between egg, pre-egg and round-count displays, and a request counter lets
 * only the latest red-icon load in that flow apply.
 */
package com.dorrivik.guagua.customView.timerview;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;
import app.popup.TipPopup;
import com.blankj.utilcode.util.ActivityUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.dorrivik.guagua.home.bean.ReadStateBean;
import com.dorrivik.haha.R;

/**
 * Registered as the Animator listener on each ring run, so ring start, end and cancel events
 * arrive in the callbacks below.
 */
public class TimerPromptView extends RelativeLayout implements Animator.AnimatorListener, View.OnClickListener {
    private  Context mContext;
    /**
     * Length of one full ring cycle, set by setCircleDuration; startAnimal passes it as the ring's
     * total duration and onAnimationEnd scales swept degrees back to time with it.
     */
    private int animationMaxDuration;

    private TimerRingAnimalView mRingAnimal;


    private LottieAnimationView mImageTimeIcon;



    private RelativeLayout mRlMove;


    private LinearLayout mLlTotalDrag;

    private RelativeLayout mPromptDrag;


    // 移动时候的基准触点
    private float mLastX;

    private float mLastY;

    /**
     * Vertical centre, in raw screen pixels, where the container was last dropped, after the
     * clamping in ACTION_UP.
     */
    private int mLastTOP = 0;

    /**
     * Becomes true once a gesture moves past moveSpace pixels; until then move events are
     * swallowed and the release may still count as a click.
     */
    public boolean isMoving;

    private boolean isTouch;


    /**
     * Size of the drag container, refreshed on every global layout pass; zero until the first
     * layout has run.
     */
    private int height, width;

    /**
     * Width of mRlMove captured on ACTION_DOWN; while dragging, the container is centred on the
     * finger using this width rather than its own.
     */
    private int childWidth;

    /**
     * Time of the last ACTION_DOWN; a release later than 1000 ms after it is not reported as a
     * click.
     */
    private long mClickIntervalsTime = 0L;

    public TextView mTvTop;
    public TextView mTvBottom;
    public LinearLayout bottom_ll,top_ll;
    private RelativeLayout rootRv;
    public ImageView yellow_iv;

    public LottieAnimationView red_icon_iv;

    /**
     * Records the snap side of the last drop: true for left, false for right.
     */
    private boolean showLeftGuideText = true;

    /**
     * Container edges saved on ACTION_DOWN and reused when snapping right, so the horizontal
     * position returns to where the drag started.
     */
    private int leftImageView_left;
    private int leftImageView_right;
    /**
     * paddingLeft is the 10dp gap kept from the screen edge; moveSpace is the drag threshold in
     * raw pixels.
     */
    private int paddingLeft, moveSpace;
    /**
     * Keeps the dropped centre at least this far (60dp) from the top and from the bottom of
     * mPromptDrag.
     */
    private int paddingBottom;
    private LottieAnimationView egg_view;

    /**
     * Tip popup anchored to the drag container; a new one is created for each different text
     * rather than reusing this instance.
     */
    public TipPopup mCustomPopWindow;
    /**
     * Text of the last popup created; showPopWindow creates nothing while the requested text
     * equals it, and hide clears it so the same text can show again.
     */
    private String currentText;

    /**
     * Each constructor keeps the context for later popup and Lottie use, then builds the child
     * views.
     */
    public TimerPromptView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TimerPromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TimerPromptView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    private LottieAnimationView bg_icon;
    /**
     * Applies a remotely loaded composition but leaves it paused; its position is then set through
     * setProgress, setFrame or setRoundData's reloads.
     */
    private void setRedIconComposition(LottieComposition composition) {
        red_icon_iv.setComposition(composition);
        red_icon_iv.pauseAnimation();
    }
    private void setTimeIconComposition(LottieComposition composition) {
        mImageTimeIcon.setComposition(composition);
        mImageTimeIcon.pauseAnimation();
    }
    /**
     * Returns early when the host activity is not alive, so dismiss is not called against a
     * finished activity.
     */
    private void dismissPopWindow() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return;
        }
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dismiss();
        }
    }

    private void initView() {
        // Inflates into this view itself, which is why the findViewById calls below find its
        // children.
        inflate(mContext, R.layout.timer_prompt_item, this);
        mImageTimeIcon = (LottieAnimationView) findViewById(R.id.image_time_icon);
        bg_icon = (LottieAnimationView) findViewById(R.id.bg_icon);
        mRlMove = (RelativeLayout) findViewById(R.id.rl_move);
        rootRv = findViewById(R.id.view_rv);
        yellow_iv = (ImageView) findViewById(R.id.yellow_iv);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
        red_icon_iv = findViewById(R.id.red_icon_iv);
        // Both loads run asynchronously; each composition is applied and paused only when its
        // listener fires, which may come after later setRoundData calls.
        LottieCompositionFactory.fromUrl(mContext, "http://static.media-cdn.example/image/2020/03/04/5e5f16acd5196.json")
                .addListener(this::setRedIconComposition);
        LottieCompositionFactory.fromUrl(mContext, "http://static.media-cdn.example/image/2020/04/27/5ea677313d9c7.json")
                .addListener(this::setTimeIconComposition);
        mTvBottom = (TextView) findViewById(R.id.tv_bottom);
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mRingAnimal = (TimerRingAnimalView) findViewById(R.id.ring_animal);
        mPromptDrag = (RelativeLayout) findViewById(R.id.promptDrag);
        mLlTotalDrag = (LinearLayout) findViewById(R.id.ll_total);
        egg_view = (LottieAnimationView) findViewById(R.id.egg_view);
        // Drags and clicks are detected on the inner container, not on this view.
        mLlTotalDrag.setOnTouchListener(onTouchListener);
        // The listener is never removed, so width and height follow every layout of the container,
        // including the manual layout calls made while dragging.
        mLlTotalDrag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                width = mLlTotalDrag.getWidth();
                height = mLlTotalDrag.getHeight();

            }
        });
        paddingLeft = DisplayUtils.dpToPx(10f);
        paddingBottom = DisplayUtils.dpToPx(60f);
        moveSpace = 5;

        // Background pulse from a bundled asset, looping forever and playing forward then
        // backward.
        bg_icon.setAnimation("auxiliary.json");
        bg_icon.setRepeatMode(LottieDrawable.REVERSE);
        bg_icon.setRepeatCount(LottieDrawable.INFINITE);
        bg_icon.playAnimation();

    }

    /**
     * Returns true on every path, so the container's own click handling does not run; clicks are
     * reported from ACTION_UP here instead.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    isMoving = false;
                    // Records press time, the start point and the container's current edges for a
                    // possible right-edge snap on release.
                    mClickIntervalsTime = System.currentTimeMillis();
                    leftImageView_left = mLlTotalDrag.getLeft();
                    leftImageView_right = mLlTotalDrag.getRight();
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    childWidth = mRlMove.getWidth();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int mRawX = (int) event.getRawX();
                    int mRawY = (int) event.getRawY();
                    // 记录偏移量
                    int dx = (int) (mRawX - mLastX);
                    // dy is inverted (last minus current), but only its magnitude is used, in the
                    // threshold test below.
                    int dy = (int) (mLastY - mRawY);
                    // mLastX and mLastY are not updated during the move, so dx and dy measure from
                    // the down point. Example: with moveSpace 5, a 4 px jitter leaves isMoving
                    // false and the release still counts as a click; the first move past 5 px only
                    // sets isMoving.
                    if (!isMoving) {
                        if (Math.abs(dx) > moveSpace || Math.abs(dy) > moveSpace) {
                            isMoving = true;
                        }
                        return true;
                    }
                    // layout() moves the container for this frame only; the next layout pass uses
                    // the layout params written on release.
                    if (dx != 0) {
                        // 跟随触点移动
                        mLlTotalDrag.layout(mRawX - childWidth / 2, mRawY - height / 2,
                               mRawX + childWidth / 2,  mRawY + height / 2);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    // A click needs a press shorter than 1000 ms, no drag, and a real ACTION_UP; a
                    // cancelled gesture is not reported as a click.
                    if (System.currentTimeMillis() - mClickIntervalsTime < 1000) {
                        if (!isMoving && null != onClickListener && event.getAction() == MotionEvent.ACTION_UP) {
                            onClickListener.onPromptClick();
                            return true;
                        }
                    }
                    // Touches without a drag stop here and leave the container where it was.
                    if (!isMoving) {
                        return true;
                    }
                    isMoving = false;
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    mLastTOP = rawY;

                    // Clamps the drop centre into [paddingBottom, parentHeight - paddingBottom -
                    // height/2]. Example: parent 1920, paddingBottom 180, height 200 gives an
                    // upper bound of 1640, so a drop at 1800 becomes 1640 and one at 100 becomes
                    // 180.
                    if (mLastTOP > mPromptDrag.getHeight() - paddingBottom - height / 2) {
                        mLastTOP = mPromptDrag.getHeight() - paddingBottom - height / 2;
                    } else if (mLastTOP < paddingBottom) {
                        mLastTOP = paddingBottom;
                    }

                    // The snap side is chosen by the screen half in which the finger was released.
                    if (rawX < DisplayUtils.getScreenWidth() / 2) {
                        // Lays out immediately for this frame, then writes matching layout params
                        // so the position survives the next layout pass. Bottom margin is
                        // parentHeight - centre - height/2; with the numbers above and centre 1640
                        // it is 1920 - 1640 - 100 = 180.
                        mLlTotalDrag.layout(paddingLeft, mLastTOP - height / 2, paddingLeft
                                + width, mLastTOP + height / 2);
                        LayoutParams layoutParams = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(paddingLeft, 0, paddingLeft,
                                mPromptDrag.getHeight() - mLastTOP - height / 2);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        mLlTotalDrag.setLayoutParams(layoutParams);
                        showLeftGuideText = true;
                    } else {
                        // Snapping right restores the horizontal edges saved on ACTION_DOWN and
                        // uses the current left as the left margin, together with right alignment.
                        mLlTotalDrag.layout(leftImageView_left, mLastTOP - height / 2, leftImageView_right,
                                mLastTOP + height / 2);
                        LayoutParams layoutParams = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(mLlTotalDrag.getLeft(), 0, paddingLeft,
                                mPromptDrag.getHeight() - mLastTOP - height / 2);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        mLlTotalDrag.setLayoutParams(layoutParams);
                        showLeftGuideText = false;
                    }
                // ACTION_UP and ACTION_CANCEL reach here by fall-through, which only breaks.
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 这里设置一下动画变化事件
     *
     * @param startProgress
     */

    public void setProgress(@FloatRange(from = 0, to = 1) float startProgress) {
        // Sets the red icon's Lottie progress directly as a fraction from 0 to 1; the ring is not
        // affected.
        red_icon_iv.setProgress(startProgress);
    }

    /**
     * The full cycle becomes the ring's total duration and targetDuration the slice to play now.
     * Example: cycle 30000 and target 10000 from progress 0 sweep the ring from 0 to 120 degrees
     * over 10000 ms.
     */
    public void startAnimal(float targetDuration, AnimalListener animalListener) {
        this.mListener = animalListener;
        mRingAnimal.startAnimation(animationMaxDuration, targetDuration, this);
    }

    public void cancelAnimal() {
        // Cancelling a running ring animator delivers onAnimationCancel and then onAnimationEnd
        // here, so the AnimalListener still receives a report for the partial sweep.
        mRingAnimal.cancelAnimal();
        red_icon_iv.cancelAnimation();
    }

    public interface OnPromptClickListener {
        void onPromptClick();
    }

    public interface AnimalListener {
        /**
         * progress is elapsed time in the units of the circle duration, not degrees.
         */
        void onProgressChanged(int progress);

        void onAnimationFinished();
    }

    private OnPromptClickListener onClickListener;
    private AnimalListener mListener;


    /**
     * 动画是否正在运行
     */
    private boolean animalIsRun;

    @Override
    public void onAnimationStart(Animator animation) {
        animalIsRun = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        float mProgress = mRingAnimal.getProgress();
        float mStartProgress = mRingAnimal.getStartProgress();
        // Converts the degrees swept in this run back to time. Example: start 90, end 180, ring
        // 360, cycle 20000 gives 90 / 360 * 20000 = 5000.
        int duration = (int) ((mProgress - mStartProgress) / TimerRingAnimalView.MAX_RING_SIZE * animationMaxDuration);
        if (null != mListener) {
            // Completion is reported instead of progress only when the ring ends at the full
            // circle.
            if (totalAnimationEnd()) {
                mListener.onAnimationFinished();
            } else {
                mListener.onProgressChanged(duration);
            }
        } // 结束动画
        animalIsRun = false;
    }

    /**
     * 总时长内动画是否结束
     */
    public boolean totalAnimationEnd() {
        // Exact float comparison: a ring that stopped even slightly short of 360 degrees counts as
        // unfinished.
        return mRingAnimal.getProgress() == TimerRingAnimalView.MAX_RING_SIZE;
    }

    /**
     * 总时长内动画是否开始
     */
    public boolean totalAnimationStart() {
        // True only at exactly zero degrees, as after reset.
        return mRingAnimal.getProgress() == 0;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animalIsRun = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public boolean isTouch() {
        // True from ACTION_DOWN until release or cancel.
        return isTouch;
    }

    /**
     * 暂停动画
     */
    public void pauseAnim() {
        // Pauses only the red icon; the ring animator keeps running.
        red_icon_iv.pauseAnimation();

    }

    /**
     * 设置动画资源
     */
    public void setAnimRes(int id, int url) {

    }

    public void reset(){
        // Rewinds the ring to 0 degrees and the red icon to its first frame; the ring animator
        // itself is not touched.
        mRingAnimal.setProgress(0);
        red_icon_iv.setFrame(0);
    }

    /**
     * 设置时长
     */
    public void setCircleDuration(int animationMaxDuration) {
        // Needed before startAnimal, because both the ring's timing and the elapsed-time report
        // are scaled by it.
        this.animationMaxDuration = animationMaxDuration;
    }

    /**
     * 设置底部文字
     */
    public void setBottomText(String bottomText) {
        mTvBottom.setText(bottomText);
        // Setting a text also makes the bottom label visible.
        mTvBottom.setVisibility(VISIBLE);
    }

    public int getCircleDuration(int animationMaxDuration) {
        return this.animationMaxDuration;
    }

    /**
     * 设置点击监听事件
     */
    public void setOnPromptClickListener(OnPromptClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void hide() {
        setVisibility(INVISIBLE);
        // Clearing currentText lets showPopWindow create a popup again even for the text shown
        // before hiding; the popup itself is not dismissed here.
        currentText = "";
    }

    public LinearLayout getDragView() {
        return mLlTotalDrag;
    }

    public RelativeLayout getRootRv() {
        return rootRv;
    }

    /**
     * 是否在视频之后打开金蛋
     */
    public boolean isOpenEggAfterVideo() {
        return openEggAfterVideo;
    }
    private boolean openEggAfterVideo;
    private int redIconRequest;

    public void setRoundData(ReadStateBean readStateBean, boolean needRound) {
        // Null input is ignored. An open egg shows the egg animation and records
        // openEggAfterVideo; otherwise a pending egg shows the pre-egg icon; otherwise the timer
        // icon and the position/rounds count are shown.
        if (readStateBean== null)return;
        if (readStateBean.isOpenEgg()){
            showEggView(needRound);
            openEggAfterVideo = readStateBean.isOpenEggAfterVideo();
        }  else {
            egg_view.setVisibility(View.INVISIBLE);
            mRlMove.setVisibility(View.VISIBLE);
            if (readStateBean.isShowEgg()) {
                showBeforeEggView();
            } else {
                mImageTimeIcon.setVisibility(View.VISIBLE);
                // The timer icon is stopped only while the red icon is not animating.
                if (!red_icon_iv.isAnimating()) {
                    mImageTimeIcon.cancelAnimation();
                }
                // The loads in this branch and in showBeforeEggView both complete asynchronously,
                // so only the most recently requested composition is applied to the red icon.
                final int request = ++redIconRequest;
                LottieCompositionFactory.fromUrl(mContext, "http://static.media-cdn.example/image/2020/03/04/5e5f16acd5196.json")
                        .addListener(composition -> {
                            if (request == redIconRequest) {
                                setRedIconCompositionAfterRound(composition);
                            }
                        });
                readStateBean.getRounds();
                readStateBean.getPos();
                // Shows position over rounds, such as 3/5.
                mTvBottom.setText(readStateBean.getPos() + "/" + readStateBean.getRounds());
            }
        }
    }

    private void setRedIconCompositionAfterRound(LottieComposition composition) {
        red_icon_iv.setComposition(composition);
        red_icon_iv.pauseAnimation();
    }

    public void showBeforeEggView() {
        mTvBottom.setText("金蛋大奖");
        mImageTimeIcon.setVisibility(View.INVISIBLE);
        // Incrementing the counter makes a red-icon load still pending from setRoundData skip its
        // apply step.
        final int request = ++redIconRequest;
        LottieCompositionFactory.fromUrl(mContext, "http://static.media-cdn.example/image/2020/04/02/5e85d21ad0b4b.json")
                .addListener(composition -> {
                    if (request == redIconRequest) {
                        setRedIconCompositionBeforeEgg(composition);
                    }
                });
    }

    private void setRedIconCompositionBeforeEgg(LottieComposition composition) {
        red_icon_iv.setComposition(composition);
        red_icon_iv.pauseAnimation();
    }

    public void showEggView(boolean needRound) {
        // Hides the whole timer group and loops the egg asset back and forth; the tip popup
        // appears only when needRound is true.
        egg_view.setVisibility(View.VISIBLE);
        mRlMove.setVisibility(INVISIBLE);
        egg_view.setAnimation("egg_anim.json");
        egg_view.setRepeatMode(LottieDrawable.REVERSE);
        egg_view.setRepeatCount(LottieDrawable.INFINITE);
        egg_view.playAnimation();
        mTvBottom.setText("金蛋大奖");
            if (needRound) {
                showPopWindow("砸金蛋看广告，领大额红包奖励");
            }
    }

    public boolean isEggShow() {
        return egg_view.getVisibility() == View.VISIBLE;
    }

    public void showPop(String text) {
        showPopWindow(text);
    }

    private void showPopWindow(String text) {
        if (mContext == null)return;
        if (getDragView() == null)return;
        // Returns early on a missing context or anchor, on an identical popup already showing, or
        // on a dead activity. A popup is created only when the text differs from currentText, so
        // one dismissed with the same text is not recreated until hide or a different text resets
        // it.
        if (mCustomPopWindow != null && mCustomPopWindow.isShowing() && TextUtils.equals(text, mCustomPopWindow.getText())) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return;
        }
        if (!TextUtils.equals(currentText, text)) {
            // The old popup is dismissed before the new one replaces the reference.
            dismissPop();
            currentText = text;
            mCustomPopWindow = TipPopup.createAndShow(mContext, getDragView(), text, 0, 2);
        }
    }

    public void dismissPop() {
        dismissPopWindow();
    }

    public void showCoinAnimation() {
        // A repeat count of 0 plays the timer icon's current composition once.
        mImageTimeIcon.setRepeatCount(0);
        mImageTimeIcon.playAnimation();
    }

}
