package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for MagicIndicator's LinePagerIndicator (library not served): a line under the current title that slides with the pager. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> colors = new ArrayList<>();
    private List<View> titles = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight = 6, lineWidth;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    private float[] edges(int i) {
        View t = titles.get(Math.min(Math.max(i, 0), titles.size() - 1));
        float center = (t.getLeft() + t.getRight()) / 2f;
        // Wrap-content mode spans the whole title here, as match-edge does; the library spans only
        // the title's content.
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : t.getWidth() / 2f;
        return new float[]{center - half, center + half};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        float[] a = edges(position), b = edges(position + 1);
        // Uses one page's colour unblended; the library blends it toward the next page's colour
        // while scrolling.
        if (!colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        float left = a[0] + (b[0] - a[0]) * offset, right = a[1] + (b[1] - a[1]) * offset;
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), lineHeight / 2, lineHeight / 2, paint);
    }
}
