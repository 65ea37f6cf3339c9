/*
 * Drives StepCounterService through Robolectric: each service test seeds the step_counter
 * preferences, adds a shadow step-counter sensor, creates the service and talks to it through the
 * StepService binder interface, then feeds cumulative sensor totals with walk. The asserted
 * numbers pin down the counting: steps grow by the rise of the sensor total over last_total, a
 * lower total counts as a restart from zero, setSteps takes a higher count and ignores a lower
 * one, and a stored day other than today starts from zero. One test checks TimeRange.isInRange
 * boundaries separately.
 */
package lib.step.counter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepCounterTest {
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * The preferences are written with commit, which is synchronous, and before the service is
     * created, so the stored day, count and last total are in place when it starts.
     */
    private StepService start(String day, int steps, long lastTotal) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("step_counter", Context.MODE_PRIVATE).edit()
                .putString("day", day).putInt("steps", steps).putLong("last_total", lastTotal).commit();
        // Added before the service is created, so a sensor of this type exists when the service
        // looks one up.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        StepCounterService service = Robolectric.buildService(StepCounterService.class).create().get();
        return StepService.Stub.asInterface(service.onBind(new Intent(app, StepCounterService.class)));
    }

    private void walk(float total) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The value is the sensor's running total since boot, not a step delta, as the step
        // counter reports it.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    /**
     * Only hour and minute are set; date and seconds stay at the current time.
     */
    private static boolean at(int hour, int minute, String start, String end) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        return TimeRange.isInRange(start, end, now);
    }

    @Test
    public void timeRangeIncludesStartExcludesEndAndRunsToMidnight() {
        assertTrue(at(12, 0, "12:00", "16:00"));
        assertFalse(at(16, 0, "12:00", "16:00"));
        // An end of 00:00 is taken as midnight, so 23:59 falls inside 20:00–00:00 while 00:10 does
        // not.
        assertTrue(at(23, 59, "20:00", "00:00"));
        assertFalse(at(0, 10, "20:00", "00:00"));
    }

    @Test
    public void sensorStepsReachTheServiceCountAndServerCountIsAdopted() throws Exception {
        StepService steps = start(DateUtil.format("yyyy-MM-dd"), 500, 1000);
        // 1010 − 1000 = 10 new steps on top of the stored 500.
        walk(1010);
        assertEquals(510, steps.getSteps());
        walk(3); // reboot: the counter starts again from 0, so its 3 are new steps
        // The drop to 3 adds 3 (513), then 8 − 3 = 5 more gives 518.
        walk(8);
        assertEquals(518, steps.getSteps());
        steps.setSteps(600);
        // The last total is 8, so 10 adds 2 to the adopted 600.
        walk(10);
        assertEquals(602, steps.getSteps());
        steps.setSteps(100);
        assertEquals(602, steps.getSteps());
    }

    @Test
    public void aNewDayStartsFromZero() throws Exception {
        // The stored day is not today, so the count starts at 0, yet last_total 1000 stays the
        // baseline: walking to 1010 gives 10.
        StepService steps = start("2000-01-01", 500, 1000);
        assertEquals(0, steps.getSteps());
        walk(1010);
        assertEquals(10, steps.getSteps());
    }
}
