// Stand-in for the task-wall SDK's usage-access guide: one line of text naming the app to enable.
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("在列表中找到[" + getIntent().getStringExtra("name") + "]，开启使用情况访问权限");
        setContentView(text);
        text.setOnClickListener(v -> finish());
    }
}
