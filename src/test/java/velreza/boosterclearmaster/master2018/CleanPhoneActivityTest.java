/*
 * Robolectric tests of the RAM boost screen, driven by a shadowed ActivityManager for free RAM and
 * running processes and by registered StatFs figures for the data directory. They check the RAM
 * and storage labels and ring progress, the timed RAM refresh and how it stops on pause, the boost
 * that kills other processes and refuses a quick repeat, and back and up navigation to
 * MainActivity.
 */
package velreza.boosterclearmaster.master2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CleanPhoneActivityTest {
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline, so only the main looper has to be idled before
        // asserting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activityManager = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE));
        // 1073741824 bytes is 1 GiB, which the screen shows as "1.00 GB" below.
        setFreeRam(1073741824L);
        // 1,000,000 blocks of 4096 bytes, a quarter of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
    }

    private void setFreeRam(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        activityManager.setMemoryInfo(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name) {
        return new ActivityManager.RunningAppProcessInfo(name, 1000, new String[]{name});
    }

    private static String text(CleanPhoneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRamAndStorageAndRefreshes() {
        ActivityController<CleanPhoneActivity> controller = Robolectric.buildActivity(CleanPhoneActivity.class).setup();
        CleanPhoneActivity activity = controller.get();

        assertEquals("1.00 GB", text(activity, R.id.txtFreeRam));
        // Total RAM comes from the device under test, so the expected total, used amount and share
        // are computed from it rather than fixed.
        long total = activity.readTotalMemory();
        assertEquals(CleanPhoneActivity.formatMemorySize(total, 0), text(activity, R.id.txtTotalRam));
        assertEquals(CleanPhoneActivity.formatMemorySize(total - 1073741824L, 0), text(activity, R.id.txtUsedRam));
        // The ring's progress is the used percentage times 3.6, a share of 360: with 2 GiB total
        // and 1 GiB free that is 50 × 3.6 = 180.
        int usedShare = 100 - (int) (1073741824f / total * 100);
        assertEquals((int) (usedShare * 3.6), (int) ReflectionHelpers.getField(activity.findViewById(R.id.progressBarRam), "progress"));

        assertEquals("3.81 GB", text(activity, R.id.txtTotalMemory));
        assertEquals("977 MB", text(activity, R.id.txtFreeMemory));
        assertEquals("3.07 GB", text(activity, R.id.txtUsedMemory));
        // A quarter of the blocks free leaves 75 percent used, and 75 × 3.6 = 270.
        assertEquals(270, (int) ReflectionHelpers.getField(activity.findViewById(R.id.progressBarmem), "progress"));

        setFreeRam(536870912L);
        // Five seconds of looper time is enough for the screen's repeating refresh to pick up the
        // new 512 MB free.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("512 MB", text(activity, R.id.txtFreeRam));

        controller.pause();
        setFreeRam(268435456L);
        // After pause no refresh runs, so the 256 MB value never reaches the label, even after ten
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("512 MB", text(activity, R.id.txtFreeRam));
    }

    @Test
    public void boostKillsOtherProcessesOnceInTenMinutes() {
        // Only com.other.app is expected to be killed; the systemui process is left alone.
        activityManager.setProcesses(Arrays.asList(process("com.other.app"), process("com.android.systemui")));
        CleanPhoneActivity activity = Robolectric.buildActivity(CleanPhoneActivity.class).setup().get();

        activity.findViewById(R.id.boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.other.app", activityManager.getBackgroundPackage());
        assertTrue(activity.getSharedPreferences("CACHE", 0).getLong("date_last", 0) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.view_boost).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_complete).getVisibility());

        // A boost right after the first one shows the toast and kills nothing, so the last killed
        // package stays com.other.app.
        activityManager.setProcesses(Arrays.asList(process("com.second.app")));
        activity.findViewById(R.id.boost).performClick();
        assertEquals(activity.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertEquals("com.other.app", activityManager.getBackgroundPackage());
    }

    @Test
    public void backAndUpReturnToTheMainScreen() {
        CleanPhoneActivity activity = Robolectric.buildActivity(CleanPhoneActivity.class).setup().get();
        // Back starts MainActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        CleanPhoneActivity up = Robolectric.buildActivity(CleanPhoneActivity.class).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        // Up starts MainActivity exactly once.
        assertNull(shadowOf(up).getNextStartedActivity());
    }
}
