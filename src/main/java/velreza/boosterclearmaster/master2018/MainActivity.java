/*
 * Runs the main screen. onCreate wires five tiles to a shared onClick, counts app opens to show a
 * rating dialog on the 5th, 20th and 50th open, and asks for storage read access. Scan, quick
 * scan, boost and battery taps go to BroadcastProcess.execute, each with a callback that holds
 * this activity. The schedule tile opens a dialog of two toggles instead. A time set in the picker
 * reaches onTimeSet, which saves it to AppPrefs as "hour:minute" and then calls
 * ScheduleHelper.schedule. Back must be pressed twice within two seconds to leave.
 */
package velreza.boosterclearmaster.master2018;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import com.google.android.gms.plus.PlusOneButton;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import velreza.boosterclearmaster.master2018.utils.AppPrefs;
import velreza.boosterclearmaster.master2018.utils.ScheduleHelper;

/**
 * Main screen. Five tiles share onClick, and onTimeSet() stores a time picked in the picker tagged
 * "Picker".
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener{
    private ShimmerTextView shimmerTitle;
    private Shimmer shimmer;
    TextView tv_onoff1,tv_onoff2;
    /**
     * Static, so it is shared by every instance and outlives a recreated activity. It starts at 0,
     * so the first back press only shows the hint.
     */
    private static long lastBackPressTime;
    private TextView tvSafe;
    private TextView tvLastScan;
    /**
     * Holds whichever dialog was shown last, because showRateDialog and showScheduleDialog both
     * overwrite it.
     */
    AlertDialog dialog;
    com.sleepbot.datetimepicker.time.TimePickerDialog timePicker;
    boolean firstRun;
    private PlusOneButton plusOneButton;
    /**
     * Builds the rating dialog from R.layout.dialograte. The rate and cancel buttons get listeners
     * that receive this activity. The bar is preset to progress 10 and tinted with SRC_ATOP so the
     * color covers the drawn stars.
     */
    private void showRateDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View los = inflater.inflate(R.layout.dialograte, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        // Not cancelable, so back or an outside tap does not close the dialog.
        alert.setCancelable(false);
        Button btnRate = (Button) los.findViewById(R.id.btnRate);
        Button btnCancel = (Button) los.findViewById(R.id.btnrateCancel);
        RatingBar ratingBar = (RatingBar) los.findViewById(R.id.ratingBar1);
        ratingBar.setProgress(10);
        ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#FFFDEC00"),
                PorterDuff.Mode.SRC_ATOP);
        btnRate.setOnClickListener(new RateConfirmListener(this));
        btnCancel.setOnClickListener(new DismissDialogClickListener(this));
        alert.setView(los);
        dialog = alert.create();
        dialog.show();
    }
    /**
     * Builds the schedule dialog. Each toggle and its surrounding row get their own listener
     * holding both toggles, while the OK button's listener gets only the second toggle.
     */
    private void showScheduleDialog() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View los = inflater.inflate(R.layout.dialog_datlich, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        final ToggleButton tb_main_on = (ToggleButton) los.findViewById(R.id.notschedule);
        final ToggleButton tb_main_off = (ToggleButton) los.findViewById(R.id.schedule);
        final TextView txtErr = (TextView) los.findViewById(R.id.txtMessage1);
        LinearLayout liner_tb_main_on = (LinearLayout) los.findViewById(R.id.liner_notschedule);
        LinearLayout liner_tb_main_off = (LinearLayout) los.findViewById(R.id.liner_schedule);
        // These label fields are reassigned on every showing, so they point at the labels of the
        // newest dialog.
        tv_onoff1 = (TextView) los.findViewById(R.id.tv_onoff1);
        tv_onoff2 = (TextView) los.findViewById(R.id.tv_onoff2);

        // Exactly one toggle starts checked. When nothing is scheduled, the first reads ON in
        // green and the second OFF in red; otherwise the texts and colors swap.
        if (AppPrefs.isNotScheduled(getApplicationContext())) {
            tb_main_on.setChecked(true);
            tb_main_off.setChecked(false);
            tv_onoff1.setText("ON");
            tv_onoff1.setTextColor(Color.parseColor("#15E900"));
            tv_onoff2.setText("OFF");
            tv_onoff2.setTextColor(Color.parseColor("#F03C28"));
        }
        else {
            tb_main_on.setChecked(false);
            tb_main_off.setChecked(true);
            tv_onoff2.setText("ON");
            tv_onoff2.setTextColor(Color.parseColor("#15E900"));
            tv_onoff1.setText("OFF");
            tv_onoff1.setTextColor(Color.parseColor("#F03C28"));
        }
        tb_main_on.setOnClickListener(new EnableModeClickListener(this,tb_main_on,tb_main_off));
        tb_main_off.setOnClickListener(new DisableModeClickListener(this,tb_main_on,tb_main_off));
        liner_tb_main_on.setOnClickListener(new MainToggleOnListener(this,tb_main_on,tb_main_off));
        liner_tb_main_off.setOnClickListener(new MainToggleOffListener(this,tb_main_on,tb_main_off));
        Button pick_time = (Button) los.findViewById(R.id.btnok);
        pick_time.setOnClickListener(new PowerToggleClickListener(this,tb_main_off));
        alert.setView(los);
        dialog = alert.create();
        dialog.show();
    }
    /**
     * Opens the picker at the stored time; for example, a stored "7:5" splits into hour 7 and
     * minute 5. A value without a colon makes parts[1] throw ArrayIndexOutOfBoundsException, and a
     * non-number part throws NumberFormatException.
     */
    public void showTimePicker(){
        // stored time has the form "hour:minute"
        String []parts= AppPrefs.getScheduleTime(this).split(":");
        int hour= Integer.parseInt(parts[0]);
        int minute= Integer.parseInt(parts[1]);
        timePicker= com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(this,hour,minute,true,false);
        timePicker.setVibrate(false);
        // The tag "Picker" is the one onTimeSet() checks before saving.
        timePicker.show(getSupportFragmentManager(),"Picker");
    }
    /**
     * Asks at runtime for READ_EXTERNAL_STORAGE with request code 1, and does nothing when the
     * permission is already granted.
     */
    public final void requestStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                    1);
        }
    }
    /**
     * Saves the time without zero padding, so 7:05 is stored as "7:5", which showTimePicker parses
     * back to the same hour and minute. ScheduleHelper.schedule is called only after the new value
     * is saved.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        // Pickers shown under any other fragment tag are ignored.
        if (timePicker.getTag().equalsIgnoreCase("Picker")){
            String time= hour + ":" + minute;
            AppPrefs.setScheduleTime(getApplicationContext(),time);
            ScheduleHelper.schedule(getApplicationContext());
        }
    }
    /**
     * Result code 2 for request 1 restarts this screen. The launching intent gets the extra
     * "setting" set to true, the activity finishes, and the same intent starts a fresh instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1){
            if(resultCode==2){
                Intent refresh = getIntent();
                refresh.putExtra("setting", true);
                finish();
                startActivity(refresh);
            }
        }

    }
    /**
     * For example, a press at 10000 ms shows the hint and stores 10000. A second press at 11500
     * passes 10000 + 2000 > 11500 and exits, while one at 12500 only shows the hint again.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.click_to_exit), Toast.LENGTH_SHORT).show();
        }
        // Updated after both branches, so every press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Ids outside the five cases fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_scan:
                BroadcastProcess.execute(new ScanStartCallback(this));
                break;
            case R.id.hengio:
                showScheduleDialog();
                break;
            case R.id.quickscan:
                BroadcastProcess.execute(new QuickScanListener(this));
                break;
            case R.id.btn_boost:
                BroadcastProcess.execute(new CleanPhoneStartCallback(this));
                break;
            case R.id.liner_battery:
                BroadcastProcess.execute(new QuickchargerStartCallback(this));
                break;
        }
    }
    /**
     * Sets the layout and initializes BroadcastProcess before its banner and ad calls. It then
     * starts the title shimmer and updates the open count before reading it back for the rating
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BroadcastProcess.init(this);
        shimmerTitle = (ShimmerTextView) findViewById(R.id.tvScan);
        shimmer = new Shimmer();
        shimmer.start(shimmerTitle);
        BroadcastProcess.loadBanner(this, findViewById(R.id.liner_ads), "YOUR_BANNER_AD_UNIT_ID", "");
        BroadcastProcess.loadAds(this,"YOUR_AD_UNIT_ID_1",
                "YOUR_AD_UNIT_ID_2");
        // Runs on every onCreate, so a recreated activity counts as another open.
        AppPrefs.setOpenCount(getApplicationContext(),AppPrefs.getOpenCount(getApplicationContext()) + 1);
        tvSafe = (TextView) findViewById(R.id.tv_safe);
        tvSafe.setText(getResources().getString(R.string.last));
        tvLastScan = (TextView) findViewById(R.id.tv_lastscan);
        tvLastScan.setText(AppPrefs.getLastScan(this));
        int openCount = AppPrefs.getOpenCount(getApplicationContext());
        // The rating dialog appears only when the count is exactly 5, 20 or 50; opens past 50 do
        // not match.
        if (openCount==5||openCount==20||openCount==50){
            showRateDialog();
        }
        requestStoragePermission(this);
        // Assigned here because onResume initializes it on each resume.
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        findViewById(R.id.hengio).setOnClickListener(this);
        findViewById(R.id.rela_scan).setOnClickListener(this);
        findViewById(R.id.quickscan).setOnClickListener(this);
        findViewById(R.id.btn_boost).setOnClickListener(this);
        findViewById(R.id.liner_battery).setOnClickListener(this);
    }
    /**
     * Initializes the +1 button with this package's store page and request code 0 on each resume,
     * before calling super.
     */
    @Override
    public void onResume() {
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
        super.onResume();
    }
}
