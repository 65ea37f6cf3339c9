/*
 * Draws feed ad layouts entirely in code from a NativeAdData's title, description and image URL.
 * Small helpers build a vertical column, a title row with a close mark, a styled text and an image
 * view whose bitmap is fetched through HttpQueue. Sizes are given in dp and turned into pixels
 * with the screen density. Colours and the label background are looked up by resource name through
 * ResourceHelper. decorateView can wrap any of these views in a frame with a label at its bottom
 * right.
 */
package com.talmetec.sdk.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmetec.sdk.R;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.ImageRequest;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.ResourceHelper;

/**
 * The built-in feed layouts of converted ads, drawn in code: 901 a large image under the title,
 * 903 the image left of the text, 904 the image right of it, 905 the title over the image with a
 * text below, 906 the image alone with the title laid over it. Each has a close "×" (R.id.close).
 */
public final class AdViewCreator {
    public static final String TAG = "ADVIEWCRTOR";

    private AdViewCreator() {
    }

    public static View createStyle901View(Context context, NativeAdData data) {
        LinearLayout root = vertical(context);
        root.addView(titleRow(context, data.getTitle()));
        // The image gets a fixed 180 dp height, the same as its minimum height, and fills the
        // width of the parent.
        root.addView(image(context, data, 180), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 180)));
        return root;
    }

    public static View createStyle903View(Context context, NativeAdData data) {
        return imageBesideText(context, data, true);
    }

    public static View createStyle904View(Context context, NativeAdData data) {
        return imageBesideText(context, data, false);
    }

    public static View createStyle905View(Context context, NativeAdData data) {
        LinearLayout root = vertical(context);
        root.addView(titleRow(context, data.getTitle()));
        root.addView(image(context, data, 150), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 150)));
        root.addView(text(context, data.getDesc(), 12, "jhsdk_colorid_tv_ad_descontent"));
        return root;
    }

    public static View createStyle906View(Context context, NativeAdData data) {
        FrameLayout root = new FrameLayout(context);
        root.addView(image(context, data, 200), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200)));
        View title = titleRow(context, data.getTitle());
        // The title row lies over the bottom of the 200 dp image, because a FrameLayout draws its
        // children in the order they are added.
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    public static View createDefaultView(Context context, NativeAdData data) {
        return createStyle901View(context, data);
    }

    /** Wraps a view in a frame that labels it as an ad. */
    public static View decorateView(Context context, View view, int slotTypeStyle) {
        // slotTypeStyle is only logged; every style gets the same decoration.
        AdLog.debug(TAG, "decorateView style = " + slotTypeStyle);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(view);
        TextView label = text(context, "广告", 10, "jhsdk_colorid_titile");
        label.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_rec_buttonstyle"));
        // Added after the view, so the label is drawn on top of it.
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return frame;
    }

    /**
     * Shared by styles 903 and 904: true puts a 120 by 80 dp image left of the text column, false
     * puts it right. With width 0 and weight 1, the text column takes all the width left after the
     * image and the 8 dp padding on each side.
     */
    static View imageBesideText(Context context, NativeAdData data, boolean imageFirst) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(context, 8);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout texts = vertical(context);
        texts.addView(titleRow(context, data.getTitle()));
        texts.addView(text(context, data.getDesc(), 12, "jhsdk_colorid_tv_ad_descontent"));
        View image = image(context, data, 80);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(dp(context, 120), dp(context, 80));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (imageFirst) {
            root.addView(image, imageLp);
            root.addView(texts, textLp);
        } else {
            root.addView(texts, textLp);
            root.addView(image, imageLp);
        }
        return root;
    }

    static LinearLayout vertical(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These params hold only when the column is the root; when imageBesideText adds it with
        // its own params, those replace them.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The title with the close "×" at its right. */
    static View titleRow(Context context, String title) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 lets the title fill the row and keeps the close mark at the right
        // edge.
        row.addView(text(context, title, 15, "jhsdk_colorid_api2_ad_title"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text(context, "×", 18, "jhsdk_colorid_tv_ad_descontent");
        // The fixed id lets callers find the close mark with findViewById(R.id.close).
        close.setId(R.id.close);
        row.addView(close);
        return row;
    }

    static TextView text(Context context, String value, int sp, String color) {
        TextView view = new TextView(context);
        // A null or empty value shows as empty text.
        view.setText(TextUtils.isEmpty(value) ? "" : value);
        view.setTextSize(sp);
        view.setTextColor(ResourceHelper.getColor(context, color));
        return view;
    }

    static ImageView image(Context context, NativeAdData data, int heightDp) {
        ImageView view = new ImageView(context);
        // The minimum height keeps room for the image before its bitmap arrives. A null or empty
        // URL leaves the view blank and sends no request.
        view.setMinimumHeight(dp(context, heightDp));
        String url = data.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            HttpQueue.add(new ImageRequest(url, new ImageLoadListener(view), 0, 0, Bitmap.Config.ARGB_8888, new ImageErrorListener()));
        }
        return view;
    }

    static int dp(Context context, float value) {
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel: 10 dp at
        // density 1.35 is 13.5, plus 0.5 gives 14.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
