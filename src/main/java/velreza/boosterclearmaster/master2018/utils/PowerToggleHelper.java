/*
 * Turns the daily scan alarm on through ScheduleHelper, and turns it off by cancelling the same
 * PendingIntent.
 */
package velreza.boosterclearmaster.master2018.utils;

import android.app.AlarmManager;
import android.content.Context;

/**
 * Sets or cancels the scheduled scan's alarm.
 */
public class PowerToggleHelper {

    public static void enable(Context context) {
        ScheduleHelper.schedule(context);
    }

    /**
     * The cancel matches because alarmIntent rebuilds the same intent with the same request code.
     */
    public static void disable(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(ScheduleHelper.alarmIntent(context));
    }
}
