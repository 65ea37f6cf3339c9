package lib.step.counter.service;

import android.content.Context;

public class StepCounterUtil {
    private static final String PREFS = "step_counter_util";
    private static final String DAILY_COUNT = "daily_count";

    /** How many step compensation packs were used today; the caller sets it back to 0 on a new day. */
    public static int getDailyCount(Context context) {
        return context == null ? 0 : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(DAILY_COUNT, 0);
    }

    public static void setDailyCount(Context context, int count) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(DAILY_COUNT, count).apply();
        }
    }
}
