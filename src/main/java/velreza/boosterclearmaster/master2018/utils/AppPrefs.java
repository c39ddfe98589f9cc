package velreza.boosterclearmaster.master2018.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: the schedule choice and time, the start count and the last scan date.
 */
public class AppPrefs {
    private static final String NAME = "app_prefs";
    private static final String NOT_SCHEDULED = "not_scheduled";
    private static final String SCHEDULE_TIME = "schedule_time";
    private static final String OPEN_COUNT = "open_count";
    private static final String LAST_SCAN = "last_scan";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * True while the "not scheduled" toggle is the checked one, as it is before any choice.
     */
    public static boolean isNotScheduled(Context context) {
        return prefs(context).getBoolean(NOT_SCHEDULED, true);
    }

    public static void saveToggle(Context context, boolean notScheduled) {
        prefs(context).edit().putBoolean(NOT_SCHEDULED, notScheduled).apply();
    }

    /**
     * "hour:minute", such as "9:5".
     */
    public static String getScheduleTime(Context context) {
        return prefs(context).getString(SCHEDULE_TIME, "9:0");
    }

    public static void setScheduleTime(Context context, String time) {
        prefs(context).edit().putString(SCHEDULE_TIME, time).apply();
    }

    public static int getOpenCount(Context context) {
        return prefs(context).getInt(OPEN_COUNT, 0);
    }

    public static void setOpenCount(Context context, int count) {
        prefs(context).edit().putInt(OPEN_COUNT, count).apply();
    }

    public static String getLastScan(Context context) {
        return prefs(context).getString(LAST_SCAN, "Never");
    }

    public static void saveLastScanDate(Context context, String date) {
        prefs(context).edit().putString(LAST_SCAN, date).apply();
    }
}
