/*
 * Seeds the account's body figures on the server through AccountApi, opens BodyDataActivity and
 * checks what it shows. It then drives the height picker and checks both the screen and the
 * server. open() builds the activity with a "person" origin and waits until the height text is
 * filled, since the figures arrive asynchronously. open() is used again at the end to show that a
 * new screen reads the saved height.
 */
package com.dorrivik.guagua.mine;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.until;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorrivik.guagua.basic.picker.lib.WheelView;
import com.dorrivik.guagua.databinding.ActivityBodyDataBindingImpl;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.account.api.AccountApi;
import app.network.BaseApi;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The body-data screen shows the figures the server holds for the account; a height picked on
 * its row is saved on the server and shown again with the new BMI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyDataActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheServersFiguresAndSavesAPickedHeight() throws Exception {
        TestApp.startLoggedIn();
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        // Written straight to the server before any screen opens, so the first screen has known
        // figures to show.
        api.updateBodyData(Map.<String, Object>of("height", 172, "weight", 65)).blockingFirst();

        BodyDataActivity screen = open();
        ActivityBodyDataBindingImpl binding = (ActivityBodyDataBindingImpl) screen.binding;
        assertEquals("172", binding.textThree.getText().toString());
        assertEquals("65", binding.textFour.getText().toString());
        // BMI is weight over height in metres squared: 65 / 1.72² ≈ 21.97, shown as 22.0.
        assertEquals("22.0", binding.textSix.getText().toString());

        // The height row opens its picker on the shown 172; three rows down is 175.
        binding.heightLayout.performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The picker is taken as the last view added to the activity's content frame.
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        WheelView wheel = picker.findViewById(R.id.options1);
        // Index 112 is the row for the shown 172, so index 115 is the row three below.
        assertEquals(112, wheel.getCurrentItem());
        // Moving totalScrollY by three item heights turns the wheel three rows without a scroll
        // animation, so submit takes the row three below.
        wheel.totalScrollY += (int) (3 * wheel.itemHeight);
        picker.findViewById(R.id.btnSubmit).performClick();
        until(() -> "175".contentEquals(binding.textThree.getText()));
        assertEquals("175", binding.textThree.getText().toString());
        // 65 / 1.75² ≈ 21.22, shown as 21.2; the server is then read back to check that the height
        // changed and the weight stayed 65.
        assertEquals("21.2", binding.textSix.getText().toString());
        BodyDataBean saved = api.getBodyData("").blockingFirst().getData();
        assertEquals("175", saved.getHeight());
        assertEquals("65", saved.getWeight());

        ActivityBodyDataBindingImpl again = (ActivityBodyDataBindingImpl) open().binding;
        assertEquals("175", again.textThree.getText().toString());
        assertEquals("21.2", again.textSix.getText().toString());
    }

    private static BodyDataActivity open() throws InterruptedException {
        BodyDataActivity screen = Robolectric.buildActivity(BodyDataActivity.class,
                new Intent().putExtra("from", "person")).setup().get();
        ActivityBodyDataBindingImpl binding = (ActivityBodyDataBindingImpl) screen.binding;
        until(() -> binding.textThree.getText().length() > 0);
        return screen;
    }
}
