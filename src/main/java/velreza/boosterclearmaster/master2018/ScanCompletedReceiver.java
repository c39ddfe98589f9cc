/*
 * Receives the completed-scan broadcast that ScanActivity registers for, and hands off to
 * openResultScreen, which opens a result screen and finishes the scan.
 */
package velreza.boosterclearmaster.master2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class  ScanCompletedReceiver extends BroadcastReceiver {

    final ScanActivity activity;

    ScanCompletedReceiver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        activity.openResultScreen();
    }
};
