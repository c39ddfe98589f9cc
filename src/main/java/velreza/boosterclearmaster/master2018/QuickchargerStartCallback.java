/*
 * When the callback finishes, it opens QuickchargerActivity and finishes MainActivity, so Back
 * does not return to the main screen.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;

import unnamed.Callback;

class QuickchargerStartCallback implements Callback {
    final MainActivity activity;

    QuickchargerStartCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        this.activity.startActivity(new Intent(this.activity, QuickchargerActivity.class));
        this.activity.finish();
    }
}
