/*
 * Keeps a day string and a day count in the private "day_record" prefs. getToday returns the
 * stored day, first writing today's date with count 0 when none is stored. reset stores today's
 * date with the given count.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.TimeUtils;

/**
 * The day ("yyyy-MM-dd") the daily counters were last reset.
 */
public class DayRecord {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("day_record", Context.MODE_PRIVATE);
    }

    public static String getToday(Context context) {
        String day = prefs(context).getString("day", null);
        if (day == null) {
            reset(context, 0);
            day = prefs(context).getString("day", "");
        }
        // The stored day is returned as it is, even when it is no longer the current date; only
        // reset moves it.
        return day;
    }

    public static void reset(Context context, int days) {
        prefs(context).edit().putString("day", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))).putInt("days", days).apply();
    }
}
