/*
 * Inflates activity_my_info_center with DataBindingUtil and binds a MyInfoViewModel to it. The
 * nickname is set only after the first executePendingBindings, so the text shows only if the
 * binding follows changes in the view model. The binding is cast to its generated Impl class to
 * read the bound TextViews.
 */
package com.dorrivik.guagua.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dorrivik.guagua.mine.MyInfoViewModel;
import com.dorrivik.haha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The info center layout, bound through DataBindingUtil and the app's mapper, shows its view model's values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MyInfoCenterBindingTest {

    @Test
    public void showsViewModelValues() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityMyInfoCenterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_my_info_center, null, false);
        MyInfoViewModel viewModel = new MyInfoViewModel();
        // setVariable takes the generated id of the layout variable and returns whether the layout
        // has it; the result is not checked here.
        binding.setVariable(4, viewModel);
        // A lifecycle owner lets the binding observe lifecycle-aware values of the view model.
        binding.setLifecycleOwner(activity);
        binding.executePendingBindings();
        viewModel.setNickname("Tom");
        // Idling runs the rebind the change scheduled, so the new text is in place before the
        // assertions.
        ShadowLooper.idleMainLooper();

        ActivityMyInfoCenterBindingImpl impl = (ActivityMyInfoCenterBindingImpl) binding;
        assertEquals("Tom", impl.firstTextView.getText().toString());
        // The second text shows its value without the test setting anything.
        assertEquals("未绑定", impl.secondTextView.getText().toString());
    }
}
