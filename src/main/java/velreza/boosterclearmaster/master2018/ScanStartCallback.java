/*
 * When the callback finishes, it asks for storage permission and then opens ScanActivity with
 * SDCARD set to true. FIRSTRUN is copied from MainActivity. MainActivity is then finished.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;
import android.os.Bundle;

import unnamed.Callback;

class ScanStartCallback implements Callback {
    final MainActivity activity;

    ScanStartCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFinished() {
        this.activity.requestStoragePermission(this.activity);
        Intent i = new Intent(this.activity, ScanActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("SDCARD", true);
        // FIRSTRUN takes the value firstRun holds at the moment the callback runs.
        mBundle.putBoolean("FIRSTRUN", this.activity.firstRun);
        i.putExtras(mBundle);
        activity.startActivity(i);
        activity.finish();
    }
}
