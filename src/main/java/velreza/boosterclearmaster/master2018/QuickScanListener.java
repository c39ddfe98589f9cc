package velreza.boosterclearmaster.master2018;

import android.content.Intent;

import unnamed.Callback;

/**
 * Quick scan tile: moves from MainActivity to the scan screen for the apps alone.
 */
class QuickScanListener implements Callback {
    final MainActivity activity;

    QuickScanListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFinished() {
        Intent i = new Intent(this.activity, ScanActivity.class);
        i.putExtra("SDCARD", false);
        i.putExtra("FIRSTRUN", this.activity.firstRun);
        activity.startActivity(i);
        activity.finish();
    }
}
