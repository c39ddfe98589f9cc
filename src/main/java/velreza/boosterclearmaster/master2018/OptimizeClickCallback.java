/*
 * Runs when the optimize action finishes. It starts the progress-wheel animation at most once.
 * Then it runs the cleanup task if the app may write system settings; otherwise it opens the
 * system screen where the user can grant that.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import unnamed.Callback;

class OptimizeClickCallback implements Callback {
    final QuickchargerActivity activity;

    OptimizeClickCallback(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // progressTask serves as a one-shot guard: while the activity holds the reference, later
        // callbacks do not restart the animation.
        if (this.activity.progressTask == null) {
            this.activity.progressTask = new QuickchargerProgressTask(this.activity);
            this.activity.progressTask.execute();
        }
        // From API 23 on, writing system settings needs a grant from the user; earlier versions go
        // straight to cleanup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this.activity.getApplicationContext())) {
                new QuickchargerCleanupTask(this.activity).execute();
            } else {
                Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI points the settings screen at this app; no cleanup runs on this
                // path.
                i.setData(Uri.parse("package:" + this.activity.getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(i);
            }
        } else {
            new QuickchargerCleanupTask(this.activity).execute();
        }
    }
}
