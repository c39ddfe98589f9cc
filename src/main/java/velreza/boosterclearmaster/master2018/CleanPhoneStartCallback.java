/*
 * When the callback finishes, it opens CleanPhoneActivity and finishes MainActivity, so Back does
 * not return to the main screen.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;

import unnamed.Callback;

class CleanPhoneStartCallback implements Callback {
    final MainActivity activity;

    CleanPhoneStartCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        this.activity.startActivity(new Intent(this.activity, CleanPhoneActivity.class));
        this.activity.finish();
    }
}
