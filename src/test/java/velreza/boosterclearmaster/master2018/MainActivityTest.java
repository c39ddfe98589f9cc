/*
 * Robolectric tests of the main screen and what hangs off it: tile visibility and the screen each
 * tile starts, the last-scan text from AppPrefs, the storage permission request, the rate dialog
 * tied to the start count, the two-press back exit, the schedule dialog that saves a time and sets
 * or cancels the daily alarm, and the new-app notification, whose text depends on what
 * ThreatDatabase holds.
 */
package velreza.boosterclearmaster.master2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import velreza.boosterclearmaster.master2018.free.App;
import velreza.boosterclearmaster.master2018.free.ThreatDatabase;
import velreza.boosterclearmaster.master2018.receive.NewAppReceiver;
import velreza.boosterclearmaster.master2018.utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call runs onCreate through onResume on a new activity, so repeated calls raise the
     * saved start count.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clickTile(int id) {
        MainActivity activity = start();
        activity.findViewById(id).performClick();
        // Every tile is expected to finish the main screen as it opens the next one.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithTilesLastScanAndPermissionRequest() {
        MainActivity activity = start();

        for (int id : new int[]{R.id.rela_scan, R.id.quickscan, R.id.btn_boost, R.id.liner_battery, R.id.hengio}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(activity.getString(R.string.last), ((TextView) activity.findViewById(R.id.tv_safe)).getText().toString());
        // "Never" is AppPrefs' default when no scan date has been saved.
        assertEquals("Never", ((TextView) activity.findViewById(R.id.tv_lastscan)).getText().toString());
        assertNotNull(activity.findViewById(R.id.plus_one_button));
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric clears preferences between tests, so the date exists only from here on, and
        // a fresh start shows it exactly as saved.
        AppPrefs.saveLastScanDate(app, "Dec 1, 2026 10:00:00 AM");
        assertEquals("Dec 1, 2026 10:00:00 AM", ((TextView) start().findViewById(R.id.tv_lastscan)).getText().toString());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Intent scan = clickTile(R.id.rela_scan);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Full scan and quick scan open the same screen and differ only in the SDCARD extra; each
        // default is the opposite of the expected value, so a missing extra fails.
        assertTrue(scan.getBooleanExtra("SDCARD", false));

        Intent quick = clickTile(R.id.quickscan);
        assertEquals(ScanActivity.class.getName(), quick.getComponent().getClassName());
        assertFalse(quick.getBooleanExtra("SDCARD", true));

        assertEquals(CleanPhoneActivity.class.getName(), clickTile(R.id.btn_boost).getComponent().getClassName());
        assertEquals(QuickchargerActivity.class.getName(), clickTile(R.id.liner_battery).getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnTheFifthStart() {
        // A count of 3 makes this start the fourth, with no dialog; the next start is the fifth
        // and shows it.
        AppPrefs.setOpenCount(app, 3);
        start();
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button opens the store page for this app's own package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // A count of 19 makes the next start the twentieth, which also shows the dialog; its
        // cancel button closes it.
        AppPrefs.setOpenCount(app, 19);
        start();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btnrateCancel).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The clock moves three seconds on first, so the first press cannot fall within two
        // seconds of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        MainActivity activity = start();

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // One second later is inside the two-second window, so the second press finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scheduleSavesThePickedTimeAndSetsADailyAlarm() {
        MainActivity activity = start();
        activity.findViewById(R.id.hengio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ToggleButton notSchedule = dialog.findViewById(R.id.notschedule);
        ToggleButton schedule = dialog.findViewById(R.id.schedule);
        TextView label1 = dialog.findViewById(R.id.tv_onoff1);
        TextView label2 = dialog.findViewById(R.id.tv_onoff2);
        // With nothing saved, AppPrefs reports not scheduled, so that toggle starts checked and
        // its label reads ON.
        assertTrue(notSchedule.isChecked());
        assertEquals("ON", label1.getText().toString());

        // Choosing schedule flips both toggles and both labels, saves the choice at once, and
        // opens the time picker fragment tagged "Picker".
        schedule.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(schedule.isChecked());
        assertFalse(notSchedule.isChecked());
        assertEquals("ON", label2.getText().toString());
        assertEquals("OFF", label1.getText().toString());
        assertFalse(AppPrefs.isNotScheduled(app));
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("Picker");
        assertTrue(picker instanceof TimePickerDialog);

        // The picker's done button hands the picked time to its listener, the activity.
        activity.onTimeSet(null, 9, 5);
        // The time is saved without zero padding, in the form schedule() splits on the colon.
        assertEquals("9:5", AppPrefs.getScheduleTime(app));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only hour and minute are checked, because the trigger falls today or tomorrow depending
        // on the test clock.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(ScanActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        dialog.findViewById(R.id.btnok).performClick();
        assertFalse(dialog.isShowing());
        // OK closes the dialog and leaves exactly one alarm, not one per step.
        assertEquals(1, alarms.getScheduledAlarms().size());

        activity.findViewById(R.id.hengio).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening restores the saved toggle, and the picker starts at the saved 9:05.
        assertTrue(((ToggleButton) again.findViewById(R.id.schedule)).isChecked());
        again.findViewById(R.id.schedule).performClick();
        assertEquals(9, (int) ReflectionHelpers.getField(activity.timePicker, "mInitialHourOfDay"));
        assertEquals(5, (int) ReflectionHelpers.getField(activity.timePicker, "mInitialMinute"));
        // Picking not scheduled saves true, and OK then cancels the alarm.
        again.findViewById(R.id.liner_notschedule).performClick();
        assertTrue(AppPrefs.isNotScheduled(app));
        again.findViewById(R.id.btnok).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void newAppNotificationTellsWhetherAThreatIsOnRecord() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name arrives in the data URI after "package:".
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp"));

        new NewAppReceiver().onReceive(app, added);
        // The receiver posts under notification id 2; with no threat on record, the text says the
        // device is protected.
        assertEquals("Your device is protected.",
                shadowOf(shadowOf(manager).getNotification(2)).getContentText().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(shadowOf(manager).getNotification(2)).getContentTitle().toString());

        ThreatDatabase threats = new ThreatDatabase(app);
        // After a record holding one app is saved, the receiver's next notification uses the other
        // text.
        threats.saveThreats(new int[][]{{0, 1, 0}}, 1,
                new ArrayList<App>(Collections.singletonList(new App("Bad", null, "/data/app/bad.apk"))), null);
        threats.close();
        new NewAppReceiver().onReceive(app, added);
        assertEquals("Protected by AntiVirus Mobile Security.!",
                shadowOf(shadowOf(manager).getNotification(2)).getContentText().toString());
    }
}
