/*
 * Runs when BroadcastProcess calls back, and reaches ScanActivity through the click listener that
 * started it to show the stop dialog.
 */
package velreza.boosterclearmaster.master2018;

import unnamed.Callback;

class ScanBroadcastCallback implements Callback {
    final ScanButtonClickListener owner;

    ScanBroadcastCallback(ScanButtonClickListener scanButtonClickListener) {
        this.owner = scanButtonClickListener;
    }

    @Override
    public void onFinished() {
        this.owner.scanActivity.showStopDialog();
    }
}
