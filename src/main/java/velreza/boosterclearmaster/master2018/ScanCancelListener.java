/*
 * Cancel button of the stop-scan dialog. It closes the dialog and leaves the scan and its timers
 * running.
 */
package velreza.boosterclearmaster.master2018;

import android.content.DialogInterface;

class  ScanCancelListener implements DialogInterface.OnClickListener {

    final ScanActivity activity;

    ScanCancelListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.cancel();
    }
};
