package velreza.boosterclearmaster.master2018;

/**
 * Adds one second per loop, rolls 60 seconds into a minute, and posts a display update to the UI
 * thread.
 */
class  ScanTimerRunnable implements Runnable {

    final ScanFadeInListener parent;

    ScanTimerRunnable(ScanFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        while (true) {

            parent.parent.parent.activity.seconds++;

            if (parent.parent.parent.activity.seconds >= 60) {
                parent.parent.parent.activity.minutes++;
                parent.parent.parent.activity.seconds = 0;
            }

            parent.parent.parent.activity.runOnUiThread(new ScanTimerUpdater(this));

            // An interrupt is only logged and the loop carries on.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
