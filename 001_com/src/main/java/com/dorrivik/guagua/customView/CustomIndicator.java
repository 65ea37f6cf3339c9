/*
 * Pager title for the tab indicator that restyles its indicator_title text view on selection
 * changes. The content view holding that id must be set before these callbacks fire, or
 * findViewById returns null.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dorrivik.haha.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CustomIndicator extends CommonPagerTitleView {

    public CustomIndicator(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        TextView textView = findViewById(R.id.indicator_title);
        textView.setTextColor(getResources().getColor(R.color.black_22));
        // setTextSize with no unit is in sp, so the selected tab grows from 13sp to 17sp and turns
        // bold.
        textView.setTextSize(17);
        textView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        TextView textView = findViewById(R.id.indicator_title);
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setTextSize(13);
        textView.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
    }

    /**
     * Left empty, so the styles switch at once on selection rather than blending during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
