package com.xianwan.sdklibrary.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the Xianwan game wall's screen (SDK not served): a placeholder with the configured bar and what was asked for. */
public class XWADActivity extends Activity {
    static final String EXTRA_TITLE = "title", EXTRA_BG = "bg", EXTRA_COLOR = "color", EXTRA_TEXT = "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView bar = new TextView(this), body = new TextView(this);
        bar.setText(getIntent().getStringExtra(EXTRA_TITLE));
        bar.setTextSize(18);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, 32, 0, 32);
        bar.setBackgroundColor(color(EXTRA_BG, Color.WHITE));
        bar.setTextColor(color(EXTRA_COLOR, Color.BLACK));
        body.setText(getIntent().getStringExtra(EXTRA_TEXT));
        body.setPadding(32, 32, 32, 32);
        body.setTextColor(Color.DKGRAY);
        root.addView(bar);
        root.addView(body);
        setContentView(root);
    }

    private int color(String key, int fallback) {
        String value = getIntent().getStringExtra(key);
        return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
    }
}
