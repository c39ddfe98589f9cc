/*
 * OK button of the stop-scan dialog. It closes the dialog and restores the first-run flag if this
 * was the first run. It releases the scan controller, stops ScanService if it is running, and
 * returns to MainActivity, finishing the scan screen.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import velreza.boosterclearmaster.master2018.free.ScanController;
import velreza.boosterclearmaster.master2018.service.ScanService;

class  ScanStopConfirmListener implements DialogInterface.OnClickListener {

    final ScanActivity activity;

    ScanStopConfirmListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.cancel();

        // Undoes the false that onCreate stored in VS_FIRSTRUN for a first-run scan.
        if (activity.firstRun) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("VX",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("VS_FIRSTRUN", true);

            editor.commit();
        }

        if (activity.scanController != null) {
            // release is static, and the null check only decides whether it is called.
            ScanController.release();
        }

        if (ScanService.isRunning()) {
            Intent intent = new Intent(
                    activity.getApplicationContext(),
                    ScanService.class);
            activity.stopService(intent);
        }

        Intent it = new Intent(activity, MainActivity.class);
        activity.startActivity(it);
        activity.finish();
    }
}
