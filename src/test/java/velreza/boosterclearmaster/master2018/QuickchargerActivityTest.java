/*
 * Robolectric tests of the battery screen and its receivers and service. Battery broadcasts drive
 * the level bar, the percent text and three charge-stage icons. The optimize wheel and the quick
 * toggles need the write-settings app-op, and without it they send the user to grant it. The other
 * tests cover the flashlight's camera permission, the boot receiver that starts BatteryService,
 * the service's time-left answers, and the charger receiver that opens the screen.
 */
package velreza.boosterclearmaster.master2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import velreza.boosterclearmaster.master2018.receive.BatteryReceiver;
import velreza.boosterclearmaster.master2018.receive.ChargeReceiver;
import velreza.boosterclearmaster.master2018.service.BatteryService;
import velreza.boosterclearmaster.master2018.ui.BatteryInfo;

@RunWith(RobolectricTestRunner.class)
public class QuickchargerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask work runs inline, so idling the main looper is enough to reach its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private QuickchargerActivity start() {
        return Robolectric.buildActivity(QuickchargerActivity.class).setup().get();
    }

    /**
     * A scale of 100 makes the level equal the percentage shown.
     */
    private static Intent battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        return intent;
    }

    private void sendBattery(int level, int status, int plugged) {
        app.sendBroadcast(battery(level, status, plugged));
        // Receivers registered by the activity or the service run only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(QuickchargerActivity activity, int id) {
        // Icons are compared by the drawable resource they were loaded from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void grantWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the app-op that decides whether this app's uid and package may write system
        // settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void showsTheLevelAndTheChargeStage() {
        QuickchargerActivity activity = start();

        sendBattery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_phantram)).getText().toString());
        // Charging at 50 percent on AC lights the fast-charge stage with sac_chon.
        assertEquals(R.drawable.sac_chon, image(activity, R.id.imgfastcharge));

        // The stage follows the status, not the level: FULL at 90 percent switches to pinday and
        // puts fast charge back to sacnhanh.
        sendBattery(90, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(R.drawable.pinday, image(activity, R.id.imgfullcharge));
        assertEquals(R.drawable.sacnhanh, image(activity, R.id.imgfastcharge));

        // Discharging while unplugged returns the three stage icons to sacnhanh, p and nhogioit,
        // while the percent text still updates.
        sendBattery(70, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("70%", ((TextView) activity.findViewById(R.id.tv_phantram)).getText().toString());
        assertEquals(R.drawable.sacnhanh, image(activity, R.id.imgfastcharge));
        assertEquals(R.drawable.p, image(activity, R.id.imgfullcharge));
        assertEquals(R.drawable.nhogioit, image(activity, R.id.imgtricklecharge));
    }

    @Test
    public void optimizeRunsTheWheelAndTurnsThingsOff() throws Exception {
        grantWriteSettings(true);
        // An installed package other than the app gives the optimizer something to kill, and Wi-Fi
        // and Bluetooth start on so their switch-off can be seen.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(other);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        QuickchargerActivity activity = start();

        activity.findViewById(R.id.pw_toiuu).performClick();
        // The click starts the optimize work; idling runs it and its posted result.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Complete", ReflectionHelpers.getField(activity.progressWheel, "text"));
        // A brightness mode of 1 is automatic brightness.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The result dialog shows after the work, and btn_optimus closes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_optimus).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheGrantOptimizeAndBrightnessAskForIt() {
        grantWriteSettings(false);
        QuickchargerActivity activity = start();

        activity.findViewById(R.id.pw_toiuu).performClick();
        // Without the grant, the click only opens the write-settings page for this package and
        // shows no dialog.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertNull(ShadowDialog.getLatestDialog());

        // The brightness tile asks for the same grant.
        activity.findViewById(R.id.rela_screen).performClick();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void quickTogglesChangeTheStateAndIcons() {
        // Wi-Fi on, a normal ringer, Bluetooth off and a camera with its permission set the
        // starting state, which the icons reflect as the screen opens.
        grantWriteSettings(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QuickchargerActivity activity = start();
        assertEquals(R.drawable.wifi_on, image(activity, R.id.imwifi));
        assertEquals(R.drawable.bluetooth_off, image(activity, R.id.im_blutooth));

        activity.findViewById(R.id.wifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_off, image(activity, R.id.imwifi));

        // The sound tile moves the ringer from normal to vibrate.
        activity.findViewById(R.id.rela_sound).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.sound_off, image(activity, R.id.sound));

        activity.findViewById(R.id.rela_blutooth).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.bluetooth_on, image(activity, R.id.im_blutooth));

        activity.findViewById(R.id.rela_screen).performClick();
        // The brightness tile writes 30 of 255 to the system setting and the same share, about
        // 0.118, to this window.
        assertEquals(30, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.screen_off, image(activity, R.id.im_screen));

        activity.findViewById(R.id.rela_gps).performClick();
        // The location settings page is started through the application context, so it is read
        // from the application's shadow, while the next two are read from the activity's.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        activity.findViewById(R.id.rela_data).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.rela_air).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With the camera feature and permission present, one click sets torch mode and shows
        // den_c; a second click switches back to denpin.
        activity.findViewById(R.id.flash).performClick();
        assertEquals("torch", activity.cameraParameters.getFlashMode());
        assertEquals(R.drawable.den_c, image(activity, R.id.im_flash));
        activity.findViewById(R.id.flash).performClick();
        assertEquals(R.drawable.denpin, image(activity, R.id.im_flash));
    }

    @Test
    public void flashlightWithoutTheCameraPermissionAsksForIt() {
        QuickchargerActivity activity = start();
        activity.findViewById(R.id.flash).performClick();
        // Without the camera permission, the click requests it and the icon stays denpin.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(R.drawable.denpin, image(activity, R.id.im_flash));
    }

    @Test
    public void batteryMonitorStartsAtBootAndAnswersWithTheTimeLeft() {
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric records started services without running them, so the service is created by
        // hand before the battery broadcasts.
        Robolectric.buildService(BatteryService.class).create();

        sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        BatteryInfo usb = lastInfo();
        assertEquals(40, usb.level);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, usb.status);
        // 144 minutes equals the 60 missing percent at 2.4 minutes each; on AC the same 60 percent
        // gives 72, at 1.2 each.
        assertEquals(144, usb.hours * 60 + usb.minutes);

        sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(72, lastInfo().hours * 60 + lastInfo().minutes);

        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // Discharging at 50 percent gives 720 minutes, which is 50 × 14.4.
        assertEquals(720, lastInfo().hours * 60 + lastInfo().minutes);

        // The request broadcast makes the service answer with the info from the last battery
        // change, level 50.
        app.sendBroadcast(new Intent("ACTION_BATTERY_NEED_UPDATE_VIRUS_1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = lastSent();
        assertEquals("ACTION_BATTERY_CHANGED_SEND_VIRUS_1", answer.getAction());
        assertEquals(50, ((BatteryInfo) answer.getSerializableExtra("battery_info")).level);
    }

    private Intent lastSent() {
        // The list also holds the test's own broadcasts, so lastInfo's action check proves the
        // service answered after the battery intent.
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private BatteryInfo lastInfo() {
        Intent intent = lastSent();
        assertEquals("ACTION_BATTERY_CHANGED_SEND_VIRUS_1", intent.getAction());
        return (BatteryInfo) intent.getSerializableExtra("battery_info");
    }

    @Test
    public void chargerPluggedInOpensTheBatteryScreen() {
        // Only ACTION_POWER_CONNECTED opens the screen; disconnecting starts nothing.
        new ChargeReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(shadowOf(app).getNextStartedActivity());

        new ChargeReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickchargerActivity.class.getName(), started.getComponent().getClassName());
        // The receiver runs outside any activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
