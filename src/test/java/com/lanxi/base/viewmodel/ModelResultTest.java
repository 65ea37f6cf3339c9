package com.lanxi.base.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorrivik.guagua.databinding.ActivityMyInfoCenterBindingImpl;
import com.dorrivik.guagua.mine.MyInfoCenterActivity;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A result posted by the view model's model reaches its activity, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ModelResultTest {

    @Test
    public void myInfoResultReachesActivity() {
        MyInfoCenterActivity activity = Robolectric.buildActivity(MyInfoCenterActivity.class).setup().get();
        activity.viewModel.model.postData(new MyInfoBean("", "Tom", "13800000000", true, false));
        ShadowLooper.idleMainLooper();

        ActivityMyInfoCenterBindingImpl binding = (ActivityMyInfoCenterBindingImpl) activity.binding;
        assertEquals("Tom", binding.firstTextView.getText().toString());
        assertEquals("13800000000", binding.secondTextView.getText().toString());
    }
}
