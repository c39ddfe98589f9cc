/*
 * Drives the scan screen end to end under Robolectric. Each test seeds fake installed packages and
 * files on external storage, then opens ScanActivity, usually through a tile on MainActivity. It
 * lets the bound ScanService run and checks the screen's counters, the "VX" preferences, the
 * threat database and the next screen opened. The scan progresses off the main thread, so tests
 * poll with idleUntil. startScan depends on a fixed order: set up the activity, see it request the
 * service start, and only then call service.create().
 */
package velreza.boosterclearmaster.master2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import velreza.boosterclearmaster.master2018.free.ThreatDatabase;
import velreza.boosterclearmaster.master2018.free.VirusScanner;
import velreza.boosterclearmaster.master2018.service.ScanService;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Content for eicar.com: the full scan must count exactly one threat when this file is
     * present, and VirusScanner.scan on its path returns 1.
     */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp but created only in startScan, after the activity asks for it; destroyed in
     * tearDown, and also mid-test where a second scan needs a fresh one.
     */
    private ServiceController<ScanService> service;
    /**
     * Stays null in tests that never open the scan screen, which is why tearDown checks it.
     */
    private ActivityController<ScanActivity> scan;

    @Before
    public void setUp() {
        // The system hands the service's binder to whoever binds it.
        service = Robolectric.buildService(ScanService.class);
        // Because onBind(null) is registered here, any bindService call for ScanService reaches
        // this controller's instance, so service.get() is the same object the activity talks to.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScanService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        if (scan != null) {
            scan.destroy();
        }
        service.destroy();
        // Runs whatever the destroy calls posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls a condition that background work makes true. Each round advances the main looper's
     * clock by 100 ms, running due tasks, then sleeps 10 ms of real time so other threads
     * progress. If the condition already holds, it returns without idling.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // The 20-second deadline is wall-clock time, not looper time, so a scan that never
            // finishes fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Creates missing parent directories, then writes the text in the platform default charset,
     * replacing any existing file of that name.
     */
    private File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /**
     * Registers a package whose requested permissions are all the tests vary: risky apps here ask
     * for SEND_SMS, CAMERA, READ_PHONE_STATE or RECORD_AUDIO, while the plain app asks only for
     * INTERNET.
     */
    private void install(String packageName, String... permissions) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        // sourceDir points at a real small file in the cache dir, so the package's apk path exists
        // on disk.
        info.applicationInfo.sourceDir = write(app.getCacheDir(), packageName + ".apk", "apk").getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the scan screen and lets the system start the service that its intro asks for. */
    private ScanActivity startScan(Intent opened) {
        // setup() takes the activity through create, start and resume; the wait that follows ends
        // once the shadow application records a started service.
        scan = Robolectric.buildActivity(ScanActivity.class, opened).setup();
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // getNextStartedService consumes the entry that peekNextStartedService only looked at.
        assertEquals(ScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.create();
        return scan.get();
    }

    /** Opens the scan screen from the main screen's tile and runs the scan to its result screen. */
    private Intent runScan(int tile) {
        // After the tile click, all started activities are drained and the last one with an
        // explicit component is kept; an intent without a component is skipped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        Intent opened = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                opened = next;
            }
        }
        ScanActivity activity = startScan(opened);
        // A next activity appears only when the scan ends; by then the screen must be finishing
        // and the service must have stopped itself.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void writeStorageFiles(int count) throws IOException {
        // Writes count small text files into the Download folder of external storage, giving the
        // file counter a known floor.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        for (int i = 0; i < count; i++) {
            write(dir, "file" + i + ".txt", "plain file " + i);
        }
    }

    @Test
    public void fullScanFindsTheRiskyAppAndTheVirusFile() throws IOException {
        install("com.example.sms", Manifest.permission.SEND_SMS);
        install("com.example.plain", Manifest.permission.INTERNET);
        writeStorageFiles(300);
        File virus = write(new File(Environment.getExternalStorageDirectory(), "Download"), "eicar.com", EICAR);

        Intent result = runScan(R.id.rela_scan);

        ScanActivity activity = scan.get();
        assertEquals("1", ((TextView) activity.findViewById(R.id.p_scan_threatcount)).getText().toString());
        String count = ((TextView) activity.findViewById(R.id.p_scan_filecount)).getText().toString();
        // The counter reads "scanned / total"; equal halves show the scan reached the end, and the
        // 300 plain files plus eicar.com make the total at least 301.
        assertEquals(count.split(" / ")[1], count.split(" / ")[0]);
        assertTrue(Integer.parseInt(count.split(" / ")[1]) > 300);
        assertTrue(((TextView) activity.findViewById(R.id.time_elapse)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.p_scanfile)).getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_view).getVisibility());
        // The progress wheel keeps its label in a private "text" field, read by reflection; after
        // the scan it holds a percentage.
        assertTrue(((String) ReflectionHelpers.getField(activity.progressWheel, "text")).endsWith("%"));
        assertEquals(ProblemActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, VirusScanner.scan(virus.getPath()));
        // The "virus" entry holds the last scan's threat count; the default of -1 would show it
        // was never written.
        assertEquals(1, app.getSharedPreferences("VX", 0).getInt("virus", -1));
        ThreatDatabase threats = new ThreatDatabase(app);
        assertEquals(1, threats.getThreatCount());
        threats.close();

        // Only the SEND_SMS app gets a row; the INTERNET-only app is left out.
        ProblemActivity problems = Robolectric.buildActivity(ProblemActivity.class, result).setup().get();
        ListView list = problems.findViewById(R.id.list_problem);
        assertEquals(1, list.getCount());
        assertEquals("1 " + app.getString(R.string.risk_number),
                ((TextView) problems.findViewById(R.id.tv_risk)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("com.example.sms", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("High Risk", ((TextView) row.findViewById(R.id.risk)).getText().toString());
    }

    @Test
    public void secondCleanScanLeavesNoThreat() throws IOException {
        // Two scans run in one test. After the first, the service and screen are destroyed by
        // hand, the virus file is deleted, and setUp builds and registers a new service. The
        // second scan must then write 0 to both the preference and the database, rather than keep
        // the earlier 1.
        write(new File(Environment.getExternalStorageDirectory(), "Download"), "eicar.com", EICAR);
        runScan(R.id.rela_scan);
        service.destroy();
        scan.destroy();
        new File(Environment.getExternalStorageDirectory(), "Download/eicar.com").delete();
        // tearDown later destroys this new service and the second scan's screen.
        setUp();

        runScan(R.id.rela_scan);
        assertEquals(0, app.getSharedPreferences("VX", 0).getInt("virus", -1));
        ThreatDatabase threats = new ThreatDatabase(app);
        assertEquals(0, threats.getThreatCount());
        threats.close();
    }

    @Test
    public void quickScanOfCleanAppsOpensTheDoneScreen() throws IOException {
        install("com.example.plain", Manifest.permission.INTERNET);
        writeStorageFiles(3);

        Intent result = runScan(R.id.quickscan);

        // A quick scan fills appList but leaves fileList null, so storage is not scanned; the done
        // screen gets the app count as "app_number" and no "file_number".
        int apps = scan.get().appList.size();
        assertNull(scan.get().fileList);
        assertEquals(DoneActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(apps, result.getIntExtra("app_number", -1));
        assertFalse(result.hasExtra("file_number"));

        DoneActivity done = Robolectric.buildActivity(DoneActivity.class, result).setup().get();
        assertEquals(String.valueOf(apps), ((TextView) done.findViewById(R.id.tv_number1)).getText().toString());
        done.findViewById(R.id.btn_ok).performClick();
        // OK returns to MainActivity and finishes the done screen.
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void shortQuickScanOfARiskyAppOpensTheProblemScreen() throws IOException {
        install("com.example.sms", Manifest.permission.SEND_SMS);
        install("com.example.plain", Manifest.permission.INTERNET);

        // No storage files are written, and the single risky app still sends the quick scan to the
        // problem screen rather than the done screen.
        Intent result = runScan(R.id.quickscan);

        assertEquals(ProblemActivity.class.getName(), result.getComponent().getClassName());
        ProblemActivity problems = Robolectric.buildActivity(ProblemActivity.class, result).setup().get();
        ListView list = problems.findViewById(R.id.list_problem);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("com.example.sms", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void stopAsksFirstAndOnlyOkStopsTheScan() throws IOException {
        // 1000 files keep the scan running while the dialogs are tested; the "SDCARD" extra opens
        // the scan screen directly. VS_FIRSTRUN reads false while the scan runs and true after it
        // is stopped.
        writeStorageFiles(1000);
        ScanActivity activity = startScan(new Intent(app, ScanActivity.class).putExtra("SDCARD", true));
        assertFalse(app.getSharedPreferences("VX", 0).getBoolean("VS_FIRSTRUN", true));

        // Back and the home menu item each show a confirmation dialog. Its negative button leaves
        // the scan running: the screen is not finishing and no service is stopped.
        activity.onBackPressed();
        cancelLatestDialog();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        cancelLatestDialog();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        // Reopened while the service runs, the screen resumes the clock on a thread of its own.
        ActivityController<ScanActivity> reopened = Robolectric.buildActivity(ScanActivity.class,
                new Intent(app, ScanActivity.class).putExtra("SDCARD", true)).setup();
        // Two clock threads means the first and the reopened screen each run one.
        idleUntil(() -> clockThreads() >= 2);

        activity.findViewById(R.id.stop_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's posted work run before the stop, the preference and the
        // MainActivity start are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("VX", 0).getBoolean("VS_FIRSTRUN", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The stopped service lets its scan end, which lets the wake lock go, and the closed
        // screens' clocks stop.
        reopened.destroy();
        service.destroy();
        idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld() && clockThreads() == 0);
    }

    /**
     * Counts live threads whose stack holds a frame of either clock class; a thread holding both
     * still counts once.
     */
    private static long clockThreads() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().equals(ScanTimerRunnable.class.getName())
                        || frame.getClassName().equals(ScanClockRunnable.class.getName()))).count();
    }

    /**
     * Requires a showing dialog, presses its negative button and idles so the dismissal runs.
     */
    private void cancelLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void problemScreenRanksRiskyAppsAndOpensTheirDetails() throws IOException {
        install("com.example.sms", Manifest.permission.SEND_SMS, Manifest.permission.CAMERA);
        install("com.example.phone", Manifest.permission.READ_PHONE_STATE);
        install("com.example.audio", Manifest.permission.RECORD_AUDIO);
        install("com.example.plain", Manifest.permission.INTERNET);
        // Opened with no intent, the screen builds its list from installed packages: three risky
        // apps, with the INTERNET-only app excluded.
        ProblemActivity problems = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ListView list = problems.findViewById(R.id.list_problem);
        assertEquals("3 " + app.getString(R.string.risk_number),
                ((TextView) problems.findViewById(R.id.tv_risk)).getText().toString());
        // Rows are collected by name because their order is not asserted; sms keeps the SMS app's
        // position for the click below.
        java.util.Map<String, String> risks = new java.util.HashMap<String, String>();
        int sms = -1;
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            risks.put(name, ((TextView) row.findViewById(R.id.risk)).getText().toString());
            if (name.equals("com.example.sms")) {
                sms = i;
            }
        }
        assertEquals("High Risk", risks.get("com.example.sms"));
        assertEquals("Less Risk", risks.get("com.example.phone"));
        assertEquals("Medium Risk", risks.get("com.example.audio"));

        list.performItemClick(list.getAdapter().getView(sms, null, list), sms, sms);
        Intent details = shadowOf(problems).getNextStartedActivity();
        AppProblemActivity detail = Robolectric.buildActivity(AppProblemActivity.class, details).setup().get();
        assertEquals("High Risk", ((TextView) detail.findViewById(R.id.tv_apprisk)).getText().toString());
        int[] rows = {R.id.liner_1, R.id.liner_2, R.id.liner_3, R.id.liner_4, R.id.liner_5,
                R.id.liner_6, R.id.liner_7, R.id.liner_8, R.id.liner_9, R.id.liner_10};
        for (int i = 0; i < rows.length; i++) {
            // For an app requesting SEND_SMS and CAMERA, only the rows at indices 3 and 9 are
            // visible and the other eight are GONE.
            boolean shown = i == 3 || i == 9;
            assertEquals(shown ? View.VISIBLE : View.GONE, detail.findViewById(rows[i]).getVisibility());
        }
        detail.findViewById(R.id.tv_uninstall).performClick();
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        // Uninstall is requested with ACTION_DELETE and a "package:" URI naming the app.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.sms", uninstall.getDataString());

        // "pakage" is the key the detail screen reads; a package that is not installed leaves the
        // app icon without a background.
        details.putExtra("pakage", "com.example.gone");
        AppProblemActivity gone = Robolectric.buildActivity(AppProblemActivity.class, details).setup().get();
        assertNull(gone.findViewById(R.id.im_app).getBackground());
    }
}
