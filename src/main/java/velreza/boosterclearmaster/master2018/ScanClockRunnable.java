package velreza.boosterclearmaster.master2018;

/**
 * Resumes the clock for a scan the service is already running. The time shown in hideTimeView is
 * the starting point. The clock stops when the scan screen finishes, or at an interrupt.
 */
class  ScanClockRunnable implements Runnable {

    final ScanActivity activity;

    ScanClockRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!this.activity.isFinishing()) {

            // The counters are shared with ScanClockUpdater on the UI thread, so both lock the
            // activity.
            synchronized (this.activity) {
                if (!this.activity.timerStarted) {
                    String tmp = this.activity.hideTimeView.getText().toString();

                    // Polls once a second until text appears. It must be two integers joined by ":",
                    // e.g. "2:15" gives 2 min 15 s.
                    if (!"".equals(tmp)) {
                        String str[] = tmp.split(":");

                        this.activity.minutes = Integer
                                .parseInt(str[0]);

                        this.activity.seconds = Integer
                                .parseInt(str[1]);

                        this.activity.timerStarted = true;
                    }
                } else {
                    this.activity.seconds++;

                    if (this.activity.seconds >= 60) {
                        this.activity.minutes++;
                        this.activity.seconds = 0;
                    }

                    this.activity.runOnUiThread(new ScanClockUpdater(this));
                }
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
