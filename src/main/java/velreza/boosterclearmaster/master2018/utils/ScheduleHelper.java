/*
 * Builds the alarm's PendingIntent for ScanActivity and sets a repeating daily wake-up alarm at
 * the time saved in AppPrefs. PowerToggleHelper cancels the alarm with the same PendingIntent.
 */
package velreza.boosterclearmaster.master2018.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import velreza.boosterclearmaster.master2018.ScanActivity;

/**
 * The scheduled scan: a daily alarm at the saved time that opens the scan screen.
 */
public class ScheduleHelper {

    static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and FLAG_UPDATE_CURRENT make every call return a matching PendingIntent,
        // so a new schedule replaces the old alarm and a cancel finds it.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(Context context) {
        // The saved time is "hour:minute"; a value without a colon, or with non-digits, throws
        // here.
        String[] parts = AppPrefs.getScheduleTime(context).split(":");
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        time.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time already past today, or equal to now, moves to tomorrow: saving "9:5" at 10:00
        // first fires at 9:05 the next day.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }
}
