/*
 * Shows a battery charging screen and a row of quick toggles for Wi-Fi, sound, Bluetooth,
 * brightness, GPS, mobile data, airplane mode and the camera flash. The screen has a percentage
 * bar and three stage icons (fast, full, trickle), driven by the level and status that
 * BatteryMonitor holds. Battery updates arrive through one receiver: it is registered in onStart
 * and onResume and removed in onStop. Row taps call setState on the toggle objects, and those
 * report back through onToggleChanged, which swaps the matching icon. Flash state is shared by
 * openCamera, turnOnFlash, turnOffFlash and onStop through camera, cameraParameters and flashOn.
 */
package velreza.boosterclearmaster.master2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import velreza.boosterclearmaster.master2018.process.BatteryMonitor;
import velreza.boosterclearmaster.master2018.ui.ProgressWheel;

import unnamed.ToggleBase;
import unnamed.ToggleListener;
import unnamed.AirplaneToggle;
import unnamed.SoundToggle;
import unnamed.BluetoothToggle;
import unnamed.DataToggle;
import unnamed.GpsToggle;
import unnamed.ScreenToggle;
import unnamed.WifiToggle;

/**
 * Acts as the click handler for every row and the progress wheel, and as the listener for all
 * seven toggles; the Runnable run method has an empty body.
 */
public class QuickchargerActivity extends AppCompatActivity implements View.OnClickListener, ToggleListener, Runnable {
    private Toolbar toolbar;
    private CharSequence titleText;
    private Camera camera;
    Camera.Parameters cameraParameters;
    /**
     * One receiver instance serves both the battery-changed action and the custom action, so
     * onStop can remove both registrations with one unregisterReceiver call.
     */
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
    AirplaneToggle airplaneToggle;
    boolean batteryPresent;
    AlertDialog optimusDialog;
    int batteryHealth;
    int batteryIcon;
    int chargeCount;
    int batteryLevel;
    ProgressDialog progressDialog;
    /**
     * Compared against 100 in updateProgress to choose between the full stage and the trickle
     * stage, separately from the progress value passed in.
     */
    int chargeLevel;
    int batteryStatus;
    int chargeMin;
    int batteryScale;
    int batteryPlugged;
    BluetoothToggle bluetoothToggle;
    DataToggle dataToggle;
    Animation blinkAnimation;
    /**
     * Mirrors whether this activity last put the torch on; turnOnFlash and turnOffFlash each act
     * only from the opposite state, so a stale true would block turning the torch on.
     */
    private boolean flashOn;
    GpsToggle gpsToggle;
    RelativeLayout screenRow, gpsRow, dataRow, airRow, wifiRow, bluetoothRow, flashRow, soundRow;
    ImageView flashIcon, bluetoothIcon, screenIcon, gpsIcon, dataIcon, airIcon;
    private ImageView fastChargeIcon, trickleChargeIcon, fullChargeIcon;
    WifiToggle wifiToggle;
    ProgressWheel progressWheel;
    ProgressBar progressBar;
    ScreenToggle screenToggle;
    SoundToggle soundToggle;
    QuickchargerProgressTask progressTask;
    TextView percentText;
    TextView fastChargeText;
    TextView continuityText;
    TextView trickleChargeText;

    public QuickchargerActivity() {
        this.batteryLevel = 0x0;
        this.flashOn = false;
        this.progressDialog = null;
        // toast starts empty, so the first showToast call creates one.
        this.toast = null;
    }

    // Toggles mobile data through the hidden setMobileDataEnabled method of the connectivity service
    private void setMobileData(final Context context, final boolean state) {
        // Reads the private mService field of the connectivity service, then looks up and calls
        // setMobileDataEnabled(boolean) on that object. Any failure, such as a missing field or
        // method or a refused call, is caught and only printed, so the caller gets no signal that
        // nothing changed.
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getDeclaredField searches only the runtime class named here, not its superclasses.
            final Field declaredField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(connectivityManager);
            final Method declaredMethod = Class.forName(value.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(value, state);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A single Toast is reused so a new message replaces the one on screen instead of queuing
     * behind it.
     */
    private Toast toast;

    /**
     * Cancels any visible toast first. It then builds a fresh toast when none exists or the old
     * one has no view, and otherwise reuses the old one with new text.
     */
    private void showToast(final String text) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        if (this.toast == null) {
            this.toast = Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else if (this.toast.getView() == null) {
            this.toast = Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(text);
        }
        this.toast.show();
    }

    /**
     * Unlike the other icon updaters, this one picks its drawable from the on/off flag rather than
     * using an image from the toggle. It looks the view up again on each call and caches it in
     * dataIcon.
     */
    private void updateDataIcon(final boolean b) {
        int res;
        if (b) {
            res = R.drawable.dieuchinh_c;
        } else {
            res = R.drawable.dieuchinh;
        }
        (this.dataIcon = (ImageView) this.findViewById(R.id.im_data)).setImageResource(res);
    }

    private void updateAirIcon(final int image) {
        (this.airIcon = (ImageView) this.findViewById(R.id.im_air)).setImageResource(image);
    }

    private void updateGpsIcon(final int image) {
        (this.gpsIcon = (ImageView) this.findViewById(R.id.im_gps)).setImageResource(image);
    }

    private void updateScreenIcon(final int image) {
        (this.screenIcon = (ImageView) this.findViewById(R.id.im_screen)).setImageResource(image);
    }

    /**
     * Each toggle row sends its clicks to onClick. The stage icons and texts are looked up twice,
     * and the second lookups at the end give the same views.
     */
    private void initViews() {
        fastChargeIcon = this.findViewById(R.id.imgfastcharge);
        fullChargeIcon = this.findViewById(R.id.imgfullcharge);
        trickleChargeIcon = this.findViewById(R.id.imgtricklecharge);
        fastChargeText = this.findViewById(R.id.tv_fast);
        continuityText = this.findViewById(R.id.tv_continuty);
        trickleChargeText = this.findViewById(R.id.tv_trick);
        (this.wifiRow = this.findViewById(R.id.wifi)).setOnClickListener(this);
        (this.soundRow = this.findViewById(R.id.rela_sound)).setOnClickListener(this);
        (this.flashRow = this.findViewById(R.id.flash)).setOnClickListener(this);
        (this.bluetoothRow = this.findViewById(R.id.rela_blutooth)).setOnClickListener(this);
        (this.screenRow = this.findViewById(R.id.rela_screen)).setOnClickListener(this);
        (this.gpsRow = this.findViewById(R.id.rela_gps)).setOnClickListener(this);
        (this.dataRow = this.findViewById(R.id.rela_data)).setOnClickListener(this);
        (this.airRow = this.findViewById(R.id.rela_air)).setOnClickListener(this);
        this.flashIcon = this.findViewById(R.id.im_flash);
        this.fastChargeIcon = this.findViewById(R.id.imgfastcharge);
        this.fullChargeIcon = this.findViewById(R.id.imgfullcharge);
        this.trickleChargeIcon = this.findViewById(R.id.imgtricklecharge);
        this.fastChargeText = this.findViewById(R.id.tv_fast);
        this.continuityText = this.findViewById(R.id.tv_continuty);
        this.trickleChargeText = this.findViewById(R.id.tv_trick);
        // Needs flashIcon from the lookup above; moving this call earlier would hit a null view.
        this.updateFlashIcon();
    }

    private void updateBluetoothIcon(final int image) {
        (this.bluetoothIcon = (ImageView) this.findViewById(R.id.im_blutooth)).setImageResource(image);
    }

    /**
     * Opens the camera once and caches it with its parameters. If Camera.open throws, for example
     * because another app holds the camera, camera stays null, so turnOnFlash and turnOffFlash do
     * nothing and the icon does not change.
     */
    private void openCamera() {
        // On devices without a camera the user gets a toast and no camera is opened.
        if (!this.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            this.showToast("Flash not found");
            return;
        }
        if (this.camera == null) {
            try {
                this.camera = Camera.open();
                this.cameraParameters = this.camera.getParameters();
            } catch (RuntimeException ex) {
            }
        }
    }

    private void updateSoundIcon(final int image) {
        ((ImageView) this.findViewById(R.id.sound)).setImageResource(image);
    }

    /**
     * Runs only when the torch is off and openCamera succeeded. It re-reads the parameters, sets
     * torch mode, then starts the preview; flashOn and the icon change only on this path.
     */
    private void turnOnFlash() {
        if (!this.flashOn && this.camera != null && this.cameraParameters != null) {
            this.cameraParameters = this.camera.getParameters();
            this.cameraParameters.setFlashMode("torch");
            this.camera.setParameters(this.cameraParameters);
            this.camera.startPreview();
            this.flashOn = true;
            this.updateFlashIcon();
        }
    }

    private void updateWifiIcon(final int image) {
        ((ImageView) this.findViewById(R.id.imwifi)).setImageResource(image);
    }

    /**
     * Mirror of turnOnFlash: it runs only while flashOn is true, and it sets the flash mode to off
     * before stopping the preview.
     */
    private void turnOffFlash() {
        if (this.flashOn && this.camera != null && this.cameraParameters != null) {
            this.cameraParameters = this.camera.getParameters();
            this.cameraParameters.setFlashMode("off");
            this.camera.setParameters(this.cameraParameters);
            this.camera.stopPreview();
            this.flashOn = false;
            this.updateFlashIcon();
        }
    }

    /**
     * A progress of 0 returns before the bar or text change. With no BatteryMonitor data, only the
     * bar and percentage update. When the status is 0 or 3, all icons are still and shown in their
     * default images. Otherwise a progress up to 80 blinks the fast icon. Above 80, chargeLevel
     * below 100 blinks the full icon and exactly 100 blinks the trickle icon. For example,
     * progress 65 while charging blinks fast, and progress 90 with chargeLevel 90 blinks full. A
     * chargeLevel above 100 leaves the icons as they were.
     */
    final void updateProgress(final int progress) {
        // The blink animation is loaded again on every call, even when the method returns early.
        blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.ani);
        if (progress == 0) {
            return;
        }
        this.progressBar.setProgress(progress);
        this.percentText.setText(progress + "%");
        if (BatteryMonitor.batteryState == null || BatteryMonitor.batteryStats == null) {
            return;
        }
        if (BatteryMonitor.batteryState.getStatus() == 0 || BatteryMonitor.batteryState.getStatus() == 3) {
            this.trickleChargeIcon.setAnimation(null);
            this.fastChargeIcon.setAnimation(null);
            this.fullChargeIcon.setAnimation(null);
            this.fastChargeIcon.setImageResource(R.drawable.sacnhanh);
            this.fullChargeIcon.setImageResource(R.drawable.p);
            this.trickleChargeIcon.setImageResource(R.drawable.nhogioit);
            return;
        }
        if (progress <= 80) {
            this.trickleChargeIcon.setAnimation(null);
            this.fastChargeIcon.setAnimation(blinkAnimation);
            this.fullChargeIcon.setAnimation(null);
            this.fastChargeIcon.setImageResource(R.drawable.sac_chon);
            this.fullChargeIcon.setImageResource(R.drawable.p);
            this.trickleChargeIcon.setImageResource(R.drawable.nhogioit);
            return;
        }
        if (this.chargeLevel < 100) {
            this.trickleChargeIcon.setAnimation(null);
            this.fastChargeIcon.setAnimation(null);
            this.fullChargeIcon.setAnimation(blinkAnimation);
            this.fastChargeIcon.setImageResource(R.drawable.sacnhanh);
            this.fullChargeIcon.setImageResource(R.drawable.pinday);
            this.trickleChargeIcon.setImageResource(R.drawable.nhogioit);
            return;
        }
        if (this.chargeLevel == 100) {
            this.trickleChargeIcon.setAnimation(blinkAnimation);
            this.fastChargeIcon.setAnimation(null);
            this.fullChargeIcon.setAnimation(null);
            this.fastChargeIcon.setImageResource(R.drawable.sac_chon);
            this.fullChargeIcon.setImageResource(R.drawable.p);
            this.trickleChargeIcon.setImageResource(R.drawable.nhogiot_c);
        }
    }

    private void updateFlashIcon() {
        if (this.flashOn) {
            this.flashIcon.setImageResource(R.drawable.den_c);
            return;
        }
        this.flashIcon.setImageResource(R.drawable.denpin);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its only exit is the button, whose
     * listener gets this activity. The dialog is kept in optimusDialog, which that listener can
     * reach.
     */
    final void showOptimusDialog() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.optimus_dialog, null);
        final AlertDialog.Builder setCancelable = new AlertDialog.Builder(this).setCancelable(false);
        ((Button) inflate.findViewById(R.id.btn_optimus)).setOnClickListener(new DismissQuickchargerDialogListener(this));
        this.optimusDialog = setCancelable.setView(inflate).create();
        this.optimusDialog.show();
    }

    /**
     * Registers this activity with each toggle, so later state changes from any of them come back
     * through onToggleChanged.
     */
    void initToggles() {
        (this.wifiToggle = WifiToggle.getInstance(this)).setListener(this);
        (this.soundToggle = SoundToggle.getInstance(this)).setListener(this);
        (this.bluetoothToggle = BluetoothToggle.getInstance(this)).setListener(this);
        (this.screenToggle = ScreenToggle.getInstance(this)).setListener(this);
        (this.gpsToggle = GpsToggle.getInstance(this)).setListener(this);
        (this.dataToggle = DataToggle.getInstance(this)).setListener(this);
        (this.airplaneToggle = AirplaneToggle.getInstance(this)).setListener(this);
    }

    /**
     * Exactly 360 shows Complete and anything below shows Running; a value above 360 leaves the
     * current text in place.
     */
    public void updateStatusText(final int progress) {
        if (progress == 360) {
            this.progressWheel.setText("Complete");
        }
        if (progress < 360) {
            this.progressWheel.setText("Running");
        }
    }

    /**
     * Below API 23 the camera permission is granted at install time, so the flash toggles
     * directly. From API 23 it toggles only when the permission is already granted. Otherwise the
     * permission is requested with request code 1, and this tap does not change the flash.
     */
    public final void toggleFlash(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.openCamera();
            if (this.flashOn) {
                this.turnOffFlash();
            } else {
                this.turnOnFlash();
            }
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.openCamera();
            if (this.flashOn) {
                this.turnOffFlash();
            } else {
                this.turnOnFlash();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    /**
     * Asks ActivityManager to kill the background processes of every installed package except this
     * app's own, one package at a time.
     */
    public void killBackgroundApps(final Context context) {
        final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ApplicationInfo next : installedApplications) {
            if (!next.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(next.packageName);
            }
        }
    }

    @Override
    public void onToggleChanged(final ToggleBase toggleBase, final boolean b, final int image, final boolean b2) {
        if (toggleBase instanceof WifiToggle) {
            this.updateWifiIcon(image);
        } else if (toggleBase instanceof SoundToggle) {
            this.updateSoundIcon(image);
        } else if (toggleBase instanceof BluetoothToggle) {
            this.updateBluetoothIcon(image);
        } else if (toggleBase instanceof ScreenToggle) {
            this.updateScreenIcon(image);
        } else if (toggleBase instanceof GpsToggle) {
            this.updateGpsIcon(image);
        } else if (toggleBase instanceof DataToggle) {
            this.updateDataIcon(b);
        } else if (toggleBase instanceof AirplaneToggle) {
            this.updateAirIcon(image);
        }
    }

    @Override
    public void run() {
    }

    /**
     * Writes the system brightness mode; from API 23 this needs the write-settings grant that the
     * screen row checks for.
     */
    public void setAutoBrightness() {
        Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Kills other apps' background processes first, then turns off Wi-Fi, Bluetooth and mobile
     * data in that order. The mobile data step fails silently if setMobileData cannot reach its
     * hidden method.
     */
    public void turnOffConnectivity() {
        this.killBackgroundApps(this);
        ((WifiManager) this.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        this.setMobileData(this, false);
    }

    /**
     * Must run after setContentView so the toolbar exists, and before setTitle, which uses the
     * support action bar set here.
     */
    void initToolbar() {
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(final View view) {
        // The progress wheel shows an interstitial ad and hands control to OptimizeClickCallback.
        // Most rows flip their toggle to the opposite of its current state.
        switch (view.getId()) {
            case R.id.pw_toiuu: {
                BroadcastProcess.showInterstitialAd(new OptimizeClickCallback(this));
                break;
            }
            case R.id.wifi: {
                this.wifiToggle.setState(!this.wifiToggle.isOn(), false);
                break;
            }
            case R.id.rela_sound: {
                this.soundToggle.setState(!this.soundToggle.isOn(), false);
                break;
            }
            case R.id.flash: {
                this.toggleFlash(this);
                break;
            }
            case R.id.rela_blutooth: {
                this.bluetoothToggle.setState(!this.bluetoothToggle.isOn(), false);
                break;
            }
            case R.id.rela_screen: {
                // From API 23, changing brightness needs the write-settings grant. Without it, the
                // system screen for granting it is opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        this.screenToggle.toggleBrightness(this.getWindow());
                    } else {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + this.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    }
                } else {
                    this.screenToggle.toggleBrightness(this.getWindow());
                }
                break;
            }
            case R.id.rela_gps: {
                this.gpsToggle.setState(!this.gpsToggle.isOn(), false);
                break;
            }
            case R.id.rela_data: {
                // The data row does not use dataToggle; it opens the system wireless settings, and
                // the icon changes only when the toggle reports back.
                this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
            }
            case R.id.rela_air: {
                // From API 17 the airplane row opens the system airplane settings instead of
                // flipping the toggle, because apps cannot write the airplane mode setting there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
                } else {
                    this.airplaneToggle.setState(!this.airplaneToggle.isOn(), false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Views are looked up only after setContentView. initToolbar runs before setTitle, which needs
     * the support action bar. initViews runs before initToggles, so the row views exist when the
     * toggles are wired.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.quickcharger_activity);
        this.progressWheel = (ProgressWheel) findViewById(R.id.pw_toiuu);
        initToolbar();
        this.percentText = (TextView) this.findViewById(R.id.tv_phantram);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress);
        this.progressWheel.setOnClickListener(this);
        this.setTitle(this.getResources().getString(R.string.tab_saver));
        BroadcastProcess.showBannerAd(this, this.findViewById(R.id.liner_ads), "ca-app-pub-0000000000000000/0000000001", "");
        BroadcastProcess.loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000003");
        this.initViews();
        this.initToggles();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's up arrow behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        // Draws the stage from the last level in BatteryMonitor before any new broadcast arrives.
        this.updateProgress(BatteryMonitor.batteryState.getLevel());
        // BATTERY_CHANGED is a sticky broadcast, so registering for it also delivers the current
        // battery state to the receiver right away.
        this.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        final Intent intent = new Intent();
        // Sends a custom broadcast asking for fresh battery data, which the receiver registered in
        // onStart gets back under its own action.
        intent.setAction("ACTION_BATTERY_NEED_UPDATE_VIRUS_1");
        this.sendBroadcast(intent);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        final IntentFilter intentFilter = new IntentFilter();
        // This custom action is the reply to the request sent in onResume.
        intentFilter.addAction("ACTION_BATTERY_CHANGED_SEND_VIRUS_1");
        this.registerReceiver(this.batteryReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing the camera here frees it for other apps. Setting the field to null makes the
        // next flash tap reopen it through openCamera.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        // Releasing the camera puts its torch out.
        this.flashOn = false;
        this.updateFlashIcon();
        // One receiver is registered in both onStart and onResume. A single unregisterReceiver
        // drops every filter it was registered with, and both register it again on return.
        if (this.batteryReceiver != null) {
            this.unregisterReceiver(this.batteryReceiver);
        }
    }

    @Override
    public void setTitle(final CharSequence charSequence) {
        this.titleText = charSequence;
        this.getSupportActionBar().setTitle(this.titleText);
    }
}
