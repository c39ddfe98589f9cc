/*
 * Scan screen. onCreate first collects risky apps from the installed non-system packages. If
 * ScanService is already running, it attaches to that scan and resumes the clock. Otherwise
 * ScanLoadTask loads the lists, and its end sets off a chain of wheel animations that starts the
 * scan and the timer. A receiver for the completed-scan broadcast calls openResultScreen. Back and
 * Up both open a stop dialog instead of leaving. The minute and second counters are shared between
 * a timer thread and the UI thread, and both lock the activity while using them.
 */
package velreza.boosterclearmaster.master2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velreza.boosterclearmaster.master2018.free.AppRiskInfo;
import velreza.boosterclearmaster.master2018.free.PackageScanner;
import velreza.boosterclearmaster.master2018.free.ScanController;
import velreza.boosterclearmaster.master2018.free.ScanViews;
import velreza.boosterclearmaster.master2018.process.WProgressWheel;
import velreza.boosterclearmaster.master2018.service.ScanService;
import velreza.boosterclearmaster.master2018.ui.ProgressWheel;
import velreza.boosterclearmaster.master2018.ui.WaveLoadingView;

public class ScanActivity
        extends AppCompatActivity {

    /**
     * Set false in onCreate. ScanClockRunnable sets it true once it has seeded the counters from
     * hideTimeView.
     */
    boolean timerStarted;
    /**
     * Filled by ScanLoadTask only for an SD card scan, or taken from ScanService.pathList. While
     * it is null, openResultScreen leaves out file_number.
     */
    List fileList;
    List appList;
    WProgressWheel wProgressWheel;
    File[] rootFiles;
    boolean firstRun;
    private BroadcastReceiver completedReceiver;
    private IntentFilter completedFilter;
    TextView fileCountView;
    TextView fileNameView;
    ImageView iconView;
    WaveLoadingView waveView;
    PackageScanner packageScanner;
    TextView hideTimeView;
    TextView timeElapseView;
    private TextView stopButton;
    ProgressWheel progressWheel;
    /**
     * Static, so other classes can check it. It is true from onCreate until onDestroy.
     */
    public static boolean running = false;
    /**
     * Static because ScanLoadTask reads it on its background thread.
     */
    public static boolean sdCardScan;
    private Toolbar toolbar;
    private AlertDialog stopDialog;
    /**
     * Built in onCreate before any timer or receiver can read its size.
     */
    List riskyApps = null;
    // timer
    int seconds = 0;
    int minutes = 0;
    String timeText = "";
    ScanController scanController;
    TextView threatCountView;
    private CharSequence title;

    /**
     * Chooses the result screen from riskyApps, counted as ScanTimerUpdater shows it (this app is
     * in the list), so a scan that ends before the first timer tick is judged the same way.
     */
    final void openResultScreen() {
        int foundCount = riskyApps.size() - 1;

        if (foundCount > 0) {
            Intent i = new Intent(this, ProblemActivity.class);
            startActivity(i);
            finish();
        } else {
            // All okay
            Intent intent = new Intent(ScanActivity.this, DoneActivity.class);
            if (appList != null) {
                intent.putExtra("app_number", appList.size());
            }
            if (fileList != null) {
                intent.putExtra("file_number", fileList.size());
            }
            intent.putExtra("min", minutes);
            intent.putExtra("second", seconds);

            startActivity(intent);
            finish();
        }
    }

    /**
     * Uses the parent activity when this screen is embedded in one, otherwise the activity itself.
     */
    private Context getDialogContext() {
        Context context;
        if (getParent() != null) {
            context = getParent();
        } else {
            context = this;
        }
        return context;
    }

    /**
     * Builds a new dialog on each call. OK hands off to ScanStopConfirmListener, which stops the
     * scan and returns to MainActivity; Cancel only closes the dialog.
     */
    final void showStopDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getDialogContext());

        alertDialogBuilder.setTitle("AntiVirus Security");

        alertDialogBuilder.setMessage("Do you want to stop scan?");

        alertDialogBuilder.setPositiveButton("OK",
                new ScanStopConfirmListener(this));

        alertDialogBuilder.setNegativeButton("Cancel",
                new ScanCancelListener(this));

        this.stopDialog = alertDialogBuilder.create();
        this.stopDialog.show();
    }

    void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs on the UI thread during onCreate. For each installed app without FLAG_SYSTEM, it joins
     * the requested permissions into one newline-separated string and matches them by substring.
     * Each match sets the matching field on an AppRiskInfo. The app is added to riskyApps once if
     * any permission in the second check appears.
     */
    public void scanRiskyApps() {
        riskyApps = new ArrayList<AppRiskInfo>();
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm
                .getInstalledApplications(PackageManager.GET_META_DATA);

        final ArrayList<ApplicationInfo> allPackages = new ArrayList<ApplicationInfo>();

        // Remove system packages
        for (int i = 0; i < packages.size(); i++) {
            // Keeps only packages whose flags lack the FLAG_SYSTEM bit.
            if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                allPackages.add(packages.get(i));
            }
        }
        for (int i = 0; i < allPackages.size(); i++) {
            AppRiskInfo info = null;
            // Stays empty for an app that requests no permissions, so no field is set and the app
            // is not added.
            String p = new String();
            try {
                PackageInfo packageinfo = pm.getPackageInfo(
                        allPackages.get(i).packageName, PackageManager.GET_PERMISSIONS);

                String[] prm = packageinfo.requestedPermissions;

                if (prm != null) {
                    for (int j = 0; j < prm.length; j++) {
                        p = p + prm[j] + "\n";
                    }
                }

                info = new AppRiskInfo();
                CharSequence packageTitle = allPackages.get(i).loadLabel(pm);
                info.setAppName(packageTitle.toString());

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            if(p.contains("android.permission.ACCESS_FINE_LOCATION"))
                info.setFineLocation("FINE_LOCATION");
            if(p.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS"))
                info.setReadHistoryBookmarks("READ_HISTORY_BOOKMARKS");
            if(p.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS"))
                info.setWriteHistoryBookmarks("WRITE_HISTORY_BOOKMARKS");
            if(p.contains("android.permission.SEND_SMS"))
                info.setSendSms("SEND_SMS");
            if(p.contains("android.permission.READ_SMS"))
                info.setReadSms("READ_SMS");
            if(p.contains("android.permission.READ_PHONE_STATE"))
                info.setReadPhoneState("READ_PHONE_STATE");
            if(p.contains("android.permission.RECORD_AUDIO"))
                info.setRecordAudio("RECORD_AUDIO");
            if(p.contains("android.permission.CALL_PHONE"))
                info.setCallPhone("CALL_PHONE");
            if(p.contains("android.permission.PROCESS_OUTGOING_CALLS"))
                info.setProcessOutgoingCalls("PROCESS_OUTGOING_CALLS");
            if(p.contains("android.permission.CAMERA"))
                info.setCamera("CAMERA");

            // The OR joins the checks, so an app that matches several permissions is still added
            // only once.
            if(p.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")||
                    p.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")||
                    p.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")||
                    p.contains("android.permission.SEND_SMS")||
                    p.contains("android.permission.READ_SMS")||
                    p.contains("android.permission.READ_PHONE_STATE")||
                    p.contains("android.permission.RECORD_AUDIO")||
                    p.contains("android.permission.CALL_PHONE")||
                    p.contains("android.permission.PROCESS_OUTGOING_CALLS")||
                    p.contains("android.permission.CAMERA")){
                riskyApps.add(info);
            }

        }
    }

    @Override
    public void onBackPressed() {
        showStopDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);

        // Must come before the timers start, because ScanTimerUpdater and openResultScreen read
        // riskyApps.size().
        this.scanRiskyApps();

        this.timerStarted = false;

        BroadcastProcess.loadAds(this, "ca-app-pub-0000000000000000/1111111111", "ca-app-pub-0000000000000000/2222222222");
        // Has to run before the setTitle calls below, because this class's setTitle uses
        // getSupportActionBar.
        setupToolbar();

        BroadcastProcess.showBanner(this, findViewById(R.id.liner_ads), "ca-app-pub-0000000000000000/3333333333", "");

        iconView = findViewById(R.id.icon_view);
        timeElapseView = findViewById(R.id.time_elapse);
        hideTimeView = findViewById(R.id.tv_hide_time);
        progressWheel = findViewById(R.id.arc_process);
        stopButton = findViewById(R.id.stop_btn);
        stopButton.setOnClickListener(new ScanButtonClickListener(this));

        waveView = findViewById(R.id.circle_progress);
        waveView.setVisibility(View.VISIBLE);

        wProgressWheel = findViewById(R.id.w_progress);
        wProgressWheel.setVisibility(View.GONE);
        wProgressWheel.setCallback(new ScanProgressAnimator(this));

        // Cleared again in onDestroy.
        ScanActivity.running = true;

        Intent intent = getIntent();
        // Without extras, the screen does a quick scan (SDCARD false) and treats the run as the
        // first (FIRSTRUN true).
        sdCardScan = (intent.getBooleanExtra("SDCARD", false));
        firstRun = (intent.getBooleanExtra("FIRSTRUN", true));

        if (sdCardScan) {
            setTitle(getResources().getString(R.string.scan));
        } else {
            setTitle(getResources().getString(R.string.scanquick));
        }
        fileNameView = findViewById(R.id.p_scanfile);
        fileCountView = findViewById(R.id.p_scan_filecount);
        threatCountView = findViewById(R.id.p_scan_threatcount);

        boolean serviceRunning = ScanService.isRunning();

        if (serviceRunning) {
            // Takes the service's own list objects, so counts come from the scan already in
            // progress.
            this.appList = ScanService.appList;
            this.fileList = ScanService.pathList;

            iconView.setVisibility(View.VISIBLE);
            wProgressWheel.setVisibility(View.GONE);

            ScanViews scanViews = new ScanViews(this.fileNameView,
                    this.fileCountView, this.iconView, hideTimeView);

            this.scanController = new ScanController(scanViews, this);

            this.scanController.bind();
            this.scanController.refresh();

            // start timer
            Thread clock = new Thread(new ScanClockRunnable(this));
            clock.start();

        } else {
            // ScanLoadTask ends by setting wProgressWheel to 100. ScanProgressAnimator, registered
            // as that wheel's callback above, then runs the fade chain that ends in
            // ScanFadeInListener starting the scan and timer.
            new ScanLoadTask(this).execute(new String[0]);

        }

        // The receiver calls openResultScreen when a broadcast with this action arrives.
        this.completedFilter = new IntentFilter(
                "android.free.antivirus.completedscan");
        this.completedReceiver = new ScanCompletedReceiver(this);
        registerReceiver(this.completedReceiver, this.completedFilter);

        if (firstRun) {
            // Clears VS_FIRSTRUN right away; ScanStopConfirmListener sets it back to true if this
            // first scan is stopped.
            SharedPreferences.Editor editor = getSharedPreferences("VX",
                    MODE_PRIVATE).edit();
            editor.putBoolean("VS_FIRSTRUN", false);
            editor.putString("DEF_CURRENT", "2.2.3");

            // commit writes the preferences synchronously before onCreate goes on.
            editor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();

        if (this.scanController != null) {
            ScanController.release();
        }

        // Pairs with the registerReceiver call in onCreate, which always runs, so the receiver is
        // registered here.
        unregisterReceiver(this.completedReceiver);
        ScanActivity.running = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Like back, Up only asks; the dialog's OK stops the service.
            case android.R.id.home:
                showStopDialog();
        }
        // Home still goes to the superclass after the dialog is shown; other items go only there.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Needs the action bar, which setupToolbar installs.
        getSupportActionBar().setTitle(this.title);


    }

}
