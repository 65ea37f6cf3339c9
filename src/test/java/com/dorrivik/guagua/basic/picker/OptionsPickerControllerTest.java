/*
 * Tests OptionsPickerController and OptionsPickerHelper on an activity whose content is a plain
 * FrameLayout. The tests read the picker's package-visible fields (rootView, the wheels,
 * btnSubmit) to check what is shown. They move a wheel by changing its scroll offset directly,
 * click submit, and check the listener's value. The picker's root view has a parent only while it
 * is shown.
 */
package com.dorrivik.guagua.basic.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.picker.OptionsPickerHelper;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The single-column option picker: it opens over the activity with the values of its type, the
 * initial value selected, and the submit button reports the value on the wheel and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class OptionsPickerControllerTest {

    private Activity newActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the picker a content container to attach to; idling runs the setup tasks posted
        // while the activity was built.
        activity.setContentView(new FrameLayout(activity));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void targetStepPickerShowsStepsAndReportsTheScrolledValue() {
        Activity activity = newActivity();
        // A one-element array lets the lambda write its result; -1 means the listener never ran.
        int[] chosen = {-1};
        // 5000 is the starting value: the TARGET_STEP list has 30 items with 5000 at index 4, and
        // two rows down reads 7000, so items step by 1000 from 1000.
        OptionsPickerController controller = new OptionsPickerController(5000);
        controller.setListener(value -> chosen[0] = value);
        controller.show(activity, OptionsPickerController.Type.TARGET_STEP);
        ShadowLooper.idleMainLooper();

        assertNotNull(controller.pickerView.rootView.getParent());
        WheelView wheel = controller.pickerView.wheelController.wheelOptions1;
        assertEquals(30, wheel.getItemsCount());
        assertEquals(4, wheel.getCurrentItem());
        // Only the first wheel is used; the second is hidden.
        assertEquals(View.GONE, controller.pickerView.wheelController.wheelOptions2.getVisibility());

        // Two rows down, as a drag leaves it.
        wheel.totalScrollY += (int) (2 * wheel.itemHeight);
        // Submit reads the wheel's current offset: index 4 plus 2 rows gives index 6, which is
        // 7000.
        controller.pickerView.btnSubmit.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(7000, chosen[0]);
        // A null parent shows the root view was removed from the activity.
        assertNull(controller.pickerView.rootView.getParent());
    }

    @Test
    public void heightBelowTheListFallsBackTo170() {
        Activity activity = newActivity();
        int[] chosen = {-1};
        // 0 is not in the HEIGHT list, so the wheel starts on 170 and submit reports it without
        // any scroll.
        OptionsPickerController controller = new OptionsPickerController(0);
        controller.setListener(value -> chosen[0] = value);
        controller.show(activity, OptionsPickerController.Type.HEIGHT);
        controller.pickerView.btnSubmit.performClick();

        assertEquals(170, chosen[0]);
    }

    @Test
    public void helperReportsThePickedStringAndDismisses() {
        Activity activity = newActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        String[] picked = new String[1];
        OptionsPickerHelper helper = new OptionsPickerHelper();
        helper.show(activity, Arrays.asList("男", "女"));
        helper.setOnItemPickedListener(item -> picked[0] = item);
        // Two children: the FrameLayout set in newActivity plus the picker.
        assertEquals(2, content.getChildCount());

        // Index 1 is the second of the two strings given to show.
        helper.pickerView.setSelectedIndex(1);
        helper.pickerView.btnSubmit.performClick();
        assertEquals("女", picked[0]);
        // Submitting removes the picker, leaving only the FrameLayout.
        assertEquals(1, content.getChildCount());

        helper.show(activity, Arrays.asList("a", "b"));
        // dismiss removes a shown picker the same way submit does.
        helper.dismiss();
        assertEquals(1, content.getChildCount());
    }
}
