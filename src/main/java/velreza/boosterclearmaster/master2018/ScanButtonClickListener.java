/*
 * On each click, starts BroadcastProcess with a new callback. When the process finishes, that
 * callback shows this ScanActivity's stop dialog.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;

import booster.cleaner.antivirussecurity.BroadcastProcess;

class ScanButtonClickListener implements View.OnClickListener {
    final ScanActivity scanActivity;

    ScanButtonClickListener(ScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        BroadcastProcess.start(new ScanBroadcastCallback(this));
    }
}
