/*
 * Shows RAM and storage usage as text and as two progress wheels, and runs a throttled cleanup of
 * background processes. onCreate reads total RAM from /proc/meminfo once into totalMemory, then
 * fills the RAM and storage views. onResume posts refreshTask to the handler with no delay, and
 * onPause removes it. A tap on the boost wheel is passed through the ad helper together with a
 * CleanPhoneStartListener. runCleanupIfDue uses the "CACHE" preferences as a timer, kills
 * background processes, records their names and stores the drop in process count and a random
 * delay in fields. showCompletion swaps the boost view for the completion view once progress
 * reaches 360.
 */
package velreza.boosterclearmaster.master2018;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import velreza.boosterclearmaster.master2018.ui.ProgressWheel;
import velreza.boosterclearmaster.master2018.utils.DeviceStats;

public class CleanPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The ProgressWheel at R.id.boost, which also serves as the button that starts the boost.
     */
    ProgressWheel boostButton;
    /**
     * Total RAM in bytes from readTotalMemory; updateMemoryInfo divides by it, so it must be read
     * before that method runs.
     */
    private long totalMemory;
    private long availableMemory;
    private ProgressWheel ramProgress = null;
    private ProgressWheel memoryProgress = null;
    /**
     * Random value chosen by runCleanupIfDue, between the scaled elapsed seconds and fifteen times
     * that value.
     */
    private int nextScanDelay;
    /**
     * Running processes before the kills minus those after; it can be zero or negative if the
     * count did not fall.
     */
    private int killedProcessCount;
    private TextView usedMemoryText, freeMemoryText, totalMemoryText;
    private TextView usedRamText, freeRamText, totalRamText;
    private View boostView;
    /**
     * Created at the end of onCreate, which Android calls before onResume and onPause use it.
     */
    Handler handler = null;
    /**
     * Names added on every cleanup and never cleared in this class, so the list grows across runs
     * while the activity lives.
     */
    private ArrayList killedProcesses = null;
    private List processList = null;
    Runnable refreshTask = new CleanPhoneRefreshTask(this);
    private Toast toast = null;
    private Toolbar toolbar;
    private View completeView;

    /**
     * Uses binary units, taking the largest unit whose threshold the value reaches: 1536 with
     * precision 0 gives "2 KB", and 5242880 gives "5 MB". The GB branch ignores precision and
     * always prints two decimals, dividing by 2^30 as a float, so 3221225472 gives "3.00 GB".
     * Values below 1024, including negative ones, are printed as raw bytes.
     */
    public static String formatMemorySize(long memorySize, int precision) {
        String singleUnitText;
        if (1024 > memorySize) {
            singleUnitText = memorySize + " B";
        } else if (1048576 > memorySize) {
            singleUnitText = String.format("%." + precision + "f", ((float) memorySize) / 1024.0f) + " KB";
        } else if (1073741824 > memorySize) {
            singleUnitText = String.format("%." + precision + "f", ((float) memorySize) / 1048576.0f) + " MB";
        } else {
            singleUnitText = String.format("%.2f", ((float) memorySize) / 1.073742E09F) + " GB";
        }
        return singleUnitText;
    }

    final void updateMemoryInfo() {
        ActivityManager.MemoryInfo deviceMemoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(deviceMemoryInfo);
        long freeMemorySize = deviceMemoryInfo.availMem;
        // The free share is truncated to a whole percent and the wheel shows the used share. For
        // example, 1.5 GB free of 4 GB gives 37, so the wheel is set to 63. When the percentage
        // comes out as 0, the views are left as they were.
        int memoryPercentage = (int) ((((float) freeMemorySize) / ((float) this.totalMemory)) * 100.0f);
        if (memoryPercentage != 0) {
            String freeRam = formatMemorySize(freeMemorySize, 0);
            this.freeRamText.setText(freeRam);

            String totalRam = formatMemorySize(this.totalMemory, 0);
            this.totalRamText.setText(totalRam);

            // calculate difference between total and free memory
            String usedRam = formatMemorySize(this.totalMemory - freeMemorySize, 0);
            this.usedRamText.setText(usedRam);

            setRamProgress(100 - memoryPercentage);
        }
    }

    private void updateStorageInfo() {
        // A DeviceStats is built with this context before its static getters are read.
        new DeviceStats(this);
        Formatter.formatFileSize(this, DeviceStats.getTotalStorage());
        Formatter.formatFileSize(this, DeviceStats.getFreeStorage());

        int percentage = (int) ((((float) DeviceStats.getFreeStorage()) / ((float) DeviceStats.getTotalStorage())) * 100.0f);

        this.totalMemoryText.setText("" + formatMemorySize(DeviceStats.getTotalStorage(), 0));
        this.freeMemoryText.setText("" + formatMemorySize(DeviceStats.getFreeStorage(), 0));
        // The used figure is shown by plain string concatenation, without passing through
        // formatMemorySize like the other two figures.
        this.usedMemoryText.setText("" + DeviceStats.getUsedStorage());
        // The wheel shows the used share of storage: 25% free gives setMemoryProgress(75), which
        // is 270 degrees.
        setMemoryProgress(100 - percentage);

        String[] localDirectories = DeviceStats.getStorageDirectories();
        for (String localDirectory : localDirectories) {
            if (!TextUtils.isEmpty(localDirectory)) {
                File localDirectoryInfo = new File(localDirectory);
                if (localDirectoryInfo.exists()) {
                    localDirectoryInfo.length();
                }
            }
        }
    }

    // Runs when the last cleanup is more than ten minutes ago: kills background processes
    // and records how many of them went away.
    final boolean runCleanupIfDue() {
        long oneDay = 86400000L;
        int index = 0;
        PackageManager packageManager = getPackageManager();
        int methodCount = packageManager.getClass().getDeclaredMethods().length;
        SharedPreferences storage = getSharedPreferences("CACHE", MODE_PRIVATE);
        // A missing key reads as 0, so the first call always counts as due. The new timestamp is
        // committed before any process is killed, so a failure later still delays the next run by
        // ten minutes.
        long lastCleanup = storage.getLong("date_last", 0L);
        long elapsedTimeSinceLastCleanup = System.currentTimeMillis() - lastCleanup;
        if (elapsedTimeSinceLastCleanup > 600000L || elapsedTimeSinceLastCleanup > 7200000L) {
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = storage.edit();
            editor.putLong("date_last", now);
            editor.commit();
            // The elapsed time is capped at one day and turned into seconds, then scaled by
            // seconds/360. For 20 minutes that is 1200 s with a multiplier of 3, giving 3600, and
            // randomAmount falls in [3600, 54000]. At the cap, 86400 × 240 × 15 still fits in an
            // int.
            int elapsedSeconds = (int) ((elapsedTimeSinceLastCleanup <= 86400000L ? elapsedTimeSinceLastCleanup : oneDay) / 1000L);
            int multiplier = elapsedSeconds / 360;
            Random random = new Random();
            if (multiplier > 0) {
                elapsedSeconds *= multiplier;
            }
            int randomAmount = random.nextInt(elapsedSeconds * 15 - elapsedSeconds + 1) + elapsedSeconds;
            // Only the first declared method is checked, and it is called with (0L, 0) only if it
            // is named freeStorage; any exception is printed and ignored. Which method comes first
            // depends on the runtime, because getDeclaredMethods returns methods in no particular
            // order.
            Method[] declaredMethods = packageManager.getClass().getDeclaredMethods();
            if (methodCount > 0) {
                Method method = declaredMethods[0];
                if (method.getName().equals("freeStorage")) {
                    try {
                        method.invoke(packageManager, 0L, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Available RAM is read before the kills and kept in availableMemory.
            this.availableMemory = mi.availMem;
            List<ActivityManager.RunningAppProcessInfo> originalProcesses = am.getRunningAppProcesses();
            int originalProcessCount = originalProcesses.size();

            for (int i = 0; i < originalProcesses.size(); i++) {
                Log.v("process: " + i, originalProcesses.get(i).processName + " pid: " + originalProcesses.get(i).pid + " importance: " + originalProcesses.get(i).importance + " reason: " + originalProcesses.get(i).importanceReasonCode);
            }
            for (int i = 0; i < originalProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo task = originalProcesses.get(i);
                int importance = task.importance;
                int pid = task.pid;
                String processTag = task.processName;
                // Every process not on the fixed exclusion list of core system, phone, Bluetooth,
                // system UI, launcher and one app name is recorded and passed three times to
                // killBackgroundProcesses. Importance is only logged; it plays no part in the
                // choice.
                if (!processTag.equals("com.example.cleanmaster") && !processTag.equals("android") && !processTag.equals("com.android.bluetooth") && !processTag.equals("android.process.acore") && !processTag.equals("system") && !processTag.equals("com.android.phone") && !processTag.equals("com.android.systemui") && !processTag.equals("com.android.launcher")) {
                    String msg = "task " + processTag + " pid: " + pid + " has importance: " + importance + " WILL KILL";
                    Log.v("manager", msg);
                    this.killedProcesses.add(processTag);
                    for (int j = 0; j < 3; j++) {
                        am.killBackgroundProcesses(originalProcesses.get(i).processName);
                    }
                }
            }
            // The process list is fetched again after the kills, so the difference in size gives
            // killedProcessCount.
            originalProcesses = am.getRunningAppProcesses();
            int afterCleanProcessCount = originalProcesses.size();
            for (; index < originalProcesses.size(); index++) {
                Log.v("proces after killings: " + index, originalProcesses.get(index).processName + " pid:" + originalProcesses.get(index).pid + " importance: " + originalProcesses.get(index).importance + " reason: " + originalProcesses.get(index).importanceReasonCode);
            }
            this.killedProcessCount = originalProcessCount - afterCleanProcessCount;
            this.nextScanDelay = randomAmount;
            return true;
        }
        // On the not-due path index is still 0, so this returns false; true comes only from the
        // due branch.
        return (index != 0);
    }

    /**
     * Prefixes "tag" to the first two lines of /proc/meminfo and splits the result on whitespace,
     * giving tag, MemTotal:, value, kB, MemFree:, value. Index 2 is total RAM in kB and index 5 is
     * free RAM. For "MemTotal: 3882000 kB" the method returns 3975168000 bytes. An IOException
     * gives 0, but a parse failure is not caught.
     */
    public long readTotalMemory() {
        long totMemSize = 0;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String load = "tag";
            for (int a = 0; a < 2; a++) {
                load = load + " " + in.readLine();
            }
            for (String str : load.split("\\s+")) {
                Log.i(load, str + "\t");
            }
            totMemSize = Integer.parseInt(load.split("\\s+")[2]);
            int freeSize = Integer.parseInt(load.split("\\s+")[5]);
            Log.d("MEM", "FREE " + (freeSize / 1024) + " MB");
            Log.d("MEM", "INIT " + (totMemSize * 1024) + " MB");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totMemSize * 1024;
    }

    /**
     * Turns a 0–100 percentage into 0–360 wheel degrees, so 50 becomes 180; showCompletion treats
     * 360 as full.
     */
    public void setRamProgress(int percent) {
        this.ramProgress.setProgress((int) (((double) percent) * 3.6d));
    }

    /**
     * Reuses one Toast so repeated calls change its text instead of stacking new toasts; a new one
     * is made when there is none or its view is null.
     */
    public void showToast(String toastText) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
        } else if (this.toast.getView() == null) {
            this.toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(toastText);
        }
        this.toast.show();
    }

    void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setMemoryProgress(int percent) {
        this.memoryProgress.setProgress((int) (((double) percent) * 3.6d));
    }

    public void showCompletion(int progressPercent) {
        // Only exactly 360, a full wheel in degrees, triggers the swap; any other value does
        // nothing.
        if (progressPercent == 360) {
            this.boostView.setAnimation(null);
            this.boostView.setVisibility(View.GONE);
            this.completeView.setVisibility(View.VISIBLE);
            Animation pulseCompletionAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse1);
            this.completeView.setAnimation(pulseCompletionAnimation);
        }
    }

    /**
     * Back always starts MainActivity and finishes this screen instead of returning to the
     * previous one; the toolbar's home arrow takes the same path.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boost:
                // The boost is not started directly here: a CleanPhoneStartListener for this
                // activity is handed to BroadcastProcess.runAfterAd.
                BroadcastProcess.runAfterAd(new CleanPhoneStartListener(this));
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        setupToolbar();
        setTitle("Boost");
        this.ramProgress = (ProgressWheel) findViewById(R.id.progressBarRam);
        this.memoryProgress = (ProgressWheel) findViewById(R.id.progressBarmem);
        this.freeRamText = (TextView) findViewById(R.id.txtFreeRam);
        this.usedRamText = (TextView) findViewById(R.id.txtUsedRam);
        this.totalRamText = (TextView) findViewById(R.id.txtTotalRam);
        this.freeMemoryText = (TextView) findViewById(R.id.txtFreeMemory);
        this.usedMemoryText = (TextView) findViewById(R.id.txtUsedMemory);
        this.totalMemoryText = (TextView) findViewById(R.id.txtTotalMemory);
        BroadcastProcess.loadBannerAd(this, findViewById(R.id.liner_ads), "YOUR_BANNER_AD_UNIT_ID", "");
        this.boostButton = (ProgressWheel) findViewById(R.id.boost);
        this.boostButton.setOnClickListener(this);
        this.boostView = findViewById(R.id.view_boost);
        BroadcastProcess.loadInterstitialAds(this, "YOUR_INTERSTITIAL_AD_UNIT_ID_1", "YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        this.completeView = findViewById(R.id.view_complete);
        // The list must exist before any cleanup adds names to it, and totalMemory must be read
        // before updateMemoryInfo divides by it.
        this.killedProcesses = new ArrayList();
        this.totalMemory = readTotalMemory();
        updateMemoryInfo();
        updateStorageInfo();
        this.handler = new Handler();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        // Removing the pending callback stops refreshes while the screen is paused; onResume posts
        // the task again.
        this.handler.removeCallbacks(this.refreshTask);
    }

    public void onResume() {
        super.onResume();
        this.handler.postDelayed(this.refreshTask, 0);
    }
}
