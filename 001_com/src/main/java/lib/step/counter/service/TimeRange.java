package lib.step.counter.service;

import java.util.Calendar;

public class TimeRange {
    /** Whether now lies in [start, end), both "HH:mm"; an end of "00:00" means midnight at the end of the day. */
    public static boolean isInRange(String start, String end) {
        return isInRange(start, end, Calendar.getInstance());
    }

    static boolean isInRange(String start, String end, Calendar now) {
        int from = minutes(start), to = minutes(end);
        if (to == 0) to = 24 * 60;
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return from <= to ? minute >= from && minute < to : minute >= from || minute < to;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
