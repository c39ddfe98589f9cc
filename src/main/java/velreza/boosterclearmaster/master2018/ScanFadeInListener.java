/*
 * Last step of the wheel animation chain. When the wave view's fade-in starts, it shows the icon
 * and builds a ScanController over the activity's views. It then either starts a new scan with the
 * loaded app and file lists, or binds to the scan that ScanService is already running. When the
 * fade-in ends, it starts a ScanTimerRunnable thread, which ticks once a second and posts
 * ScanTimerUpdater to refresh the progress and time.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.view.animation.Animation;

import velreza.boosterclearmaster.master2018.free.ScanController;
import velreza.boosterclearmaster.master2018.free.ScanViews;
import velreza.boosterclearmaster.master2018.service.ScanService;

class  ScanFadeInListener implements Animation.AnimationListener {

    final ScanFadeOutListener parent;

    ScanFadeInListener(ScanFadeOutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // start timer
        Thread clock = new Thread(new ScanTimerRunnable(this));
        clock.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

        parent.parent.activity.iconView.setVisibility(View.VISIBLE);

        ScanViews scanViews = new ScanViews(parent.parent.activity.fileNameView,
                parent.parent.activity.fileCountView, parent.parent.activity.iconView, parent.parent.activity.hideTimeView);

        parent.parent.activity.scanController = new ScanController(scanViews, parent.parent.activity);

        //start to scan
        boolean serviceRunning = ScanService.isRunning();

        if (!serviceRunning) {
            // For a quick scan, fileList was never assigned by ScanLoadTask and is still null
            // here.
            parent.parent.activity.scanController.scan(parent.parent.activity.appList, parent.parent.activity.fileList);
        } else {
            parent.parent.activity.scanController.bind();
            parent.parent.activity.scanController.refresh();
        }
    }
};
