/*
 * Wheel callback that opens the animation chain. On a progress report, it plays a one-second pulse
 * and a one-second fade-out on the wheel together as one AnimationSet, and lets
 * ScanFadeOutListener handle the set's end.
 */
package velreza.boosterclearmaster.master2018;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import velreza.boosterclearmaster.master2018.process.ProgressListener;

class  ScanProgressAnimator implements ProgressListener {

    final ScanActivity activity;

    ScanProgressAnimator(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {

        // true makes both animations share the set's interpolator.
        final AnimationSet as = new AnimationSet(true);
        Animation pulseAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.pulse2);

        pulseAnimation.setRepeatCount(0);
        pulseAnimation.setDuration(1000);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setRepeatCount(0);

        as.addAnimation(pulseAnimation);
        as.addAnimation(fadeOutAnimation);
        as.setAnimationListener(new ScanFadeOutListener(this));
        activity.wProgressWheel.startAnimation(as);
    }
}
