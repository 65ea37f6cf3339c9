package com.duoyou.task.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the Duoyou game wall's screen (SDK not served): a placeholder naming what was asked for. */
public class DyAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getIntent().getStringExtra("text"));
        setContentView(text);
    }
}
