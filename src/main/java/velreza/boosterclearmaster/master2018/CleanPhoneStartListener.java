/*
 * Callback run when the cleaning screen's start step finishes. If runCleanupIfDue returns true, it
 * starts an endless shake on the boost view and a new MemoryCleanTask. Otherwise it shows the
 * toast string and starts no cleaning.
 */
package velreza.boosterclearmaster.master2018;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import unnamed.Callback;

class  CleanPhoneStartListener implements Callback {
    final CleanPhoneActivity activity;

    CleanPhoneStartListener(CleanPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (activity.runCleanupIfDue()) {
            Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.vibrate);
            animation.setRepeatCount(Animation.INFINITE);
            // The boost view shakes until showCompletion clears its animation.
            activity.findViewById(R.id.view_boost).startAnimation(animation);
            // A new task object is needed for each run, because an AsyncTask instance can execute
            // only once.
            new MemoryCleanTask(activity).execute(new Void[0]);
            return;
        }
        activity.showToast(activity.getResources().getString(R.string.toast));
    }
}
