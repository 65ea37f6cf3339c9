/*
 * addReminderEvent inserts one event into the first calendar the provider lists, at a slot hour of
 * the given day, and then adds a reminder row for that event. deleteMatchingEvents removes every
 * event whose location equals the tag, so calling it before adding again stops duplicates from
 * piling up. Errors are printed and swallowed, so callers get no result either way.
 */
package app.util2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Daily sign-in reminders in the phone calendar, marked by a tag in the event location.
 */
public class CalendarUtils {

    /**
     * Written into EVENT_LOCATION and used as the delete filter, which is how the events added
     * here are found again.
     */
    private static final String TAG = "sign_in_reminder";
    private static final int[] SLOT_HOURS = {9, 12, 20};

    public static void deleteMatchingEvents(Context context) {
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.EVENT_LOCATION + "=?", new String[]{TAG});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void addReminderEvent(Context context, String title, String description, String date, int slot) {
        try {
            long calendarId = firstCalendarId(context);
            if (calendarId < 0) {
                return;
            }
            Calendar start = Calendar.getInstance();
            start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
            // The date parses to midnight, and the slot is clamped into 0..2: slot 1 gives 12:00,
            // -1 gives 9:00 and 5 gives 20:00.
            start.set(Calendar.HOUR_OF_DAY, SLOT_HOURS[Math.max(0, Math.min(slot, SLOT_HOURS.length - 1))]);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.EVENT_LOCATION, TAG);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            // Each event lasts ten minutes from its start.
            event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + 10 * 60 * 1000L);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the returned Uri, and MINUTES 0 raises the
            // alert at the start time.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (ParseException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Returns -1 when no calendar exists, which makes addReminderEvent return without
            // inserting anything.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
