package velreza.boosterclearmaster.master2018;

/**
 * Adds one second per loop, rolls 60 seconds into a minute, and posts a display update to the UI
 * thread, until the scan screen finishes.
 */
class  ScanTimerRunnable implements Runnable {

    final ScanFadeInListener parent;

    ScanTimerRunnable(ScanFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        while (!parent.parent.parent.activity.isFinishing()) {

            // The counters are shared with ScanTimerUpdater on the UI thread, so both lock the
            // activity.
            synchronized (parent.parent.parent.activity) {
                parent.parent.parent.activity.seconds++;

                if (parent.parent.parent.activity.seconds >= 60) {
                    parent.parent.parent.activity.minutes++;
                    parent.parent.parent.activity.seconds = 0;
                }
            }

            parent.parent.parent.activity.runOnUiThread(new ScanTimerUpdater(this));

            // The loop ends once the scan screen finishes, or at an interrupt.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
