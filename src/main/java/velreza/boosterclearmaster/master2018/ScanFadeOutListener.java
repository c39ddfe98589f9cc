/*
 * Middle step of the animation chain. When the wheel's pulse and fade-out set ends, it hides the
 * wheel and plays a fade-in on the wave view, whose listener starts the scan. Only onAnimationEnd
 * does any work.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class  ScanFadeOutListener implements Animation.AnimationListener {

    final ScanProgressAnimator parent;

    ScanFadeOutListener(ScanProgressAnimator parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        parent.activity.wProgressWheel.setVisibility(View.GONE);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), android.R.anim.fade_in);

        // A 1 ms duration makes the fade-in end almost at once, so the scan and timer start with
        // no visible delay.
        fadeInAnimation.setDuration(1L);
        fadeInAnimation.setRepeatCount(0);
        fadeInAnimation.setAnimationListener(new ScanFadeInListener(this));
        parent.activity.waveView.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
};
