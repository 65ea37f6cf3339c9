/*
 * Shows the app's name and version name, both read at runtime through AppUtils, under a title bar
 * pushed down by the status bar height; the back image closes the page.
 */
package com.dorrivik.guagua.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivik.haha.R;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_about_us);
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.title_bar));
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.verson_tv)).setText("v" + AppUtils.getAppVersionName());
    }
}
