/*
 * Builds and shows a tooltip PopupWindow next to an anchor view, with a colored body and one arrow
 * pointing back at the anchor. create stores the anchor, text, side and color style; show then
 * calls build, which inflates the layout, applies colors, measures the content and places the
 * window with showAsDropDown for the chosen side. After layout, a posted ArrowAligner moves the
 * top and bottom arrows so they line up with the anchor's horizontal center. DismissHandler clears
 * popupWindow and forwards to dismissListener, so isShowing and dismiss act only on a window from
 * the latest build.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.haha.R;

public class TipPopup {
    public Context context;
    public PopupWindow popupWindow;
    public View anchor;
    /**
     * Text of this instance, set by its create call.
     */
    public String text;
    /**
     * 0 keeps the layout's own drawables; 1, 2 and 3 switch body and arrows to green, orange and
     * red; any other value also keeps the defaults.
     */
    public int colorStyle;
    /**
     * Expected to be one of the TYPE_SHOW_* constants; any other value creates the window in build
     * but never shows it.
     */
    public int position;
    public PopupWindow.OnDismissListener dismissListener;
    public static final int TYPE_SHOW_UP= 0;
    public static final int TYPE_SHOW_LEFT= 1;
    public static final int TYPE_SHOW_RIGHT= 2;
    public static final int TYPE_SHOW_DOWN= 3;
    /**
     * Cached measured size; build measures only while contentHeight is 0, so later builds on the
     * same instance reuse the first size unless a side case measures again.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Horizontal offset passed to showAsDropDown, measured from the anchor's left edge.
     */
    public int arrowOffset = 0;
    public LinearLayout body;
    public ImageView topArrow;
    public ImageView bottomArrow;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView contentText;
    public View contentView;

    /**
     * Empty body, so every message passed here is dropped.
     */
    public void log(Object object) {
    }


    public TipPopup() {
    }

    /**
     * Only fills the fields; nothing is inflated or shown until show or build runs.
     */
    public static TipPopup create(Context context , View anchor  , String content , int type ,int colorStyle){
        synchronized (TipPopup.class) {
            TipPopup pop = new TipPopup();
            pop.context = context;
            pop.text = content;
            pop.colorStyle = colorStyle;
            pop.position = type;
            pop.anchor = anchor;
            return pop;
        }
    }
    /**
     * Full width of the default display in pixels, used to limit the label width for
     * TYPE_SHOW_RIGHT.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * Converts dp to pixels with rounding: at density 2.0, dp(10) gives (int)(20 + 0.5) = 20; at
     * density 1.5, dp(5) gives (int)(7.5 + 0.5) = 8.
     */
    public int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    }
    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec, so the view measures at its natural size; any
     * other value becomes an AT_MOST bound. build passes the window's own WRAP_CONTENT width and
     * height, so it takes the first path.
     */
    public static int measureSpec(int sizeSpec) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(sizeSpec), sizeSpec == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
    }


    /**
     * Passes false, so the window is built with outside touch turned off.
     */
    public void show(){
        build(false);
    }


    public static TipPopup createAndShow(Context context , View anchor  , String content , int type ,int colorStyle){
        synchronized (TipPopup.class) {
            TipPopup pop = create(context,anchor,content,type,colorStyle);
            pop.show();
            return pop;
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    public TipPopup self;

    /**
     * Each call inflates a fresh content view and creates a new PopupWindow, replacing the
     * references held in the fields.
     */
    public void build(boolean focus) {

        Log.e("onWindowFocusChanged","init");


        contentView = LayoutInflater.from(context).inflate(R.layout.layout_normal_pop, null);

        topArrow = (ImageView) contentView.findViewById(R.id.img_pop_up);
        leftArrow = (ImageView) contentView.findViewById(R.id.img_pop_left);
        body= (LinearLayout) contentView.findViewById(R.id.box_body);
        contentText = contentView.findViewById(R.id.txt_pop_content);
        rightArrow = (ImageView) contentView.findViewById(R.id.img_pop_right);
        bottomArrow = (ImageView) contentView.findViewById(R.id.img_pop_bottom);
        // Only the view's background and arrow images change; text color and padding come from the
        // layout for every style.
        switch (colorStyle){
            case 0:
                break;
            case 1:
                body.setBackgroundResource(R.drawable.rect_pop_bkg_green);
                topArrow.setImageResource(R.drawable.tri_pop_vertical_green);
                bottomArrow.setImageResource(R.drawable.tri_pop_vertical_green);
                leftArrow.setImageResource(R.drawable.tri_pop_horizontal_green);
                rightArrow.setImageResource(R.drawable.tri_pop_horizontal_green);
                break;
            case 2:
                body.setBackgroundResource(R.drawable.rect_pop_bkg_orange);
                topArrow.setImageResource(R.drawable.tri_pop_vertical_orange);
                bottomArrow.setImageResource(R.drawable.tri_pop_vertical_orange);
                leftArrow.setImageResource(R.drawable.tri_pop_horizontal_orange);
                rightArrow.setImageResource(R.drawable.tri_pop_horizontal_orange);
                break;
            case 3:
                body.setBackgroundResource(R.drawable.rect_pop_bkg_red);
                topArrow.setImageResource(R.drawable.tri_pop_vertical_red);
                bottomArrow.setImageResource(R.drawable.tri_pop_vertical_red);
                leftArrow.setImageResource(R.drawable.tri_pop_horizontal_red);
                rightArrow.setImageResource(R.drawable.tri_pop_horizontal_red);
                break;
        }
        this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setContentView(this.contentView);
        // Fully transparent background, so only the body and arrow drawables are visible around
        // the content.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        this.popupWindow.setOutsideTouchable(focus);

        this.popupWindow.setClippingEnabled(true);
        this.popupWindow.setOnDismissListener(new DismissHandler());
        // With null text, contentText keeps whatever visibility and text the layout gives it.
        if (text != null) {
            this.contentText.setVisibility(View.VISIBLE);
            this.contentText.setText(text);
        }

        if (contentHeight==0){
            // Both specs are UNSPECIFIED here, so contentWidth and contentHeight are the natural
            // size of the content with no width limit.
            contentView.measure(measureSpec(popupWindow.getWidth()), measureSpec(popupWindow.getHeight()));
            contentWidth = this.popupWindow.getContentView().getMeasuredWidth();
            contentHeight = this.popupWindow.getContentView().getMeasuredHeight();
        }

        contentText.getLineCount();
        // Posted so it runs after the view has been laid out and placed on screen, when real
        // measured sizes and screen positions exist.
        contentView.post(new ArrowAligner(focus));
        switch (this.position){
            case TYPE_SHOW_UP:{

                this.bottomArrow.setVisibility(View.VISIBLE);
                // Centers the popup over the anchor: anchor width 200 and content width 120 give
                // 100 - 60 = 40. The y offset starts at the anchor's bottom, moves up by the
                // anchor and popup heights, then back down 10dp so the arrow overlaps, e.g. -80 -
                // 100 + 20 = -160 at density 2.
                this.arrowOffset = anchor.getWidth() / 2 - contentWidth / 2;
                popupWindow.showAsDropDown(anchor,arrowOffset
                        ,-anchor.getHeight()-contentHeight+dp(10),
                        Gravity.START);

                break;
            }
            case TYPE_SHOW_DOWN:{
                this.topArrow.setVisibility(View.VISIBLE);
                this.arrowOffset = anchor.getWidth() / 2 - contentWidth / 2;
                this.popupWindow.showAsDropDown(anchor, arrowOffset
                        , -dp(10)
                        , Gravity.START);
                break;
            }
            case TYPE_SHOW_LEFT:{
                // getLeft is relative to the anchor's parent; the label may use that space minus
                // 20dp, clamped to 0 when the anchor sits closer than 20dp to the left.
                int maxWidthLabel = anchor.getLeft() - dp(20);
                if (maxWidthLabel < 0){
                    maxWidthLabel = 0;
                }
                contentText.setMaxWidth(maxWidthLabel);
                // Measured again because the new max width can wrap the text and change both
                // dimensions.
                contentView.measure(measureSpec(popupWindow.getWidth()), measureSpec(popupWindow.getHeight()));
                contentWidth = this.popupWindow.getContentView().getMeasuredWidth();
                contentHeight = this.popupWindow.getContentView().getMeasuredHeight();

                this.rightArrow.setVisibility(View.VISIBLE);
                // Puts the popup's right edge 5dp left of the anchor; the y offset moves from the
                // anchor's bottom up to its middle, then up half the popup height to center it
                // vertically.
                this.arrowOffset = -contentWidth - dp(5);
                this.popupWindow.showAsDropDown(anchor,
                        this.arrowOffset
                        , -anchor.getHeight()/2 - contentHeight/2
                        , Gravity.START);
                break;
            }
            case TYPE_SHOW_RIGHT:{
                // Space right of the anchor minus 50dp: screen 1080, left 600, width 200 at
                // density 2 gives 1080 - 800 - 100 = 180, clamped to 0 if negative.
                int maxWidthLabel = getScreenWidth() - (anchor.getLeft() + anchor.getWidth()) - dp(50);
                if (maxWidthLabel < 0){
                    maxWidthLabel = 0;
                }
                contentText.setMaxWidth(maxWidthLabel);
                contentView.measure(measureSpec(popupWindow.getWidth()), measureSpec(popupWindow.getHeight()));
                // Only the height is refreshed; the width is not needed because x is just the
                // anchor's width, which puts the popup's left edge at the anchor's right edge.
                contentHeight = this.popupWindow.getContentView().getMeasuredHeight();

                this.leftArrow.setVisibility(View.VISIBLE);
                this.arrowOffset = anchor.getWidth();
                this.popupWindow.showAsDropDown(anchor,
                        this.arrowOffset, -anchor.getHeight()/2 - contentHeight/2, Gravity.START);
                break;
            }
            // No window is shown here, yet popupWindow stays set and the ArrowAligner still runs,
            // so isShowing reports false while dismiss still has a window to call.
            default:{
                log("您需要使用 Pop.TYPE_SHOW_UP、Pop.TYPE_SHOW_LEFT、Pop.TYPE_SHOW_RIGHT 或 Pop.TYPE_SHOW_DOWN 来赋值参数“type”");
            }
        }

    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public String getText(){
        return text;
    }

    /**
     * Clearing popupWindow makes isShowing false and dismiss a no-op until the next build; the
     * user's listener is called afterwards.
     */
    public class DismissHandler implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            popupWindow = null;
            self = null;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * The focus argument is not kept; run reads the outer instance's anchor, contentView, position
     * and arrows.
     */
    public class ArrowAligner implements Runnable {

        public ArrowAligner(boolean focus) {
        }

        @Override
        public void run() {
            // Any failure while reading positions or moving arrows is swallowed, leaving the
            // arrows where the layout put them.
            try {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                int contentWidth = contentView.getMeasuredWidth();
                int contentHeight = contentView.getMeasuredHeight();

                // The window is already shown, so these new arrowOffset values and the refreshed
                // height are only stored for later reads, not used to move it.
                switch (position){
                    case TYPE_SHOW_UP:
                        arrowOffset = anchor.getWidth() / 2 - contentWidth / 2;
                        if (contentHeight != TipPopup.this.contentHeight){
                            TipPopup.this.contentHeight = contentHeight;
                        }
                        break;
                    case TYPE_SHOW_DOWN:
                        arrowOffset = anchor.getWidth() / 2 - contentWidth / 2;
                        break;
                }

                int[] contentLocation = new int[2];
                contentView.getLocationOnScreen(contentLocation);
                //  anchor 的水平中心
                int anchorLeft = location[0] + anchor.getWidth() / 2;
                //  contentView 的水平中心
                int contentLeft = contentLocation[0]+contentView.getWidth()/2;

                // Anchor center minus content center, plus half the content width, gives the
                // anchor center's x inside contentView; +5dp - 18dp then shifts it 13dp left.
                // Example: anchor center 540, content center 500, width 300, density 2 gives 40 +
                // 150 + 10 - 36 = 164.
                int offset =  (anchorLeft-contentLeft)+contentView.getWidth()/2
                        +dp(5)-dp(18);
                // Only the vertical arrows move; the left and right arrows keep their layout
                // positions.
                bottomArrow.setX(offset);
                topArrow.setX(offset);


            } catch (Exception e) {
            }
        }

    }
}
