/*
 * Posted to the UI thread by ScanClockRunnable on each tick. It formats the shared counters as
 * mm:ss in timeElapseView: minutes 5 and seconds 7 give "05:07", and minutes 12 and seconds 30
 * give "12:30".
 */
package velreza.boosterclearmaster.master2018;

class  ScanClockUpdater implements Runnable {

    final ScanClockRunnable parent;

    ScanClockUpdater(ScanClockRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        // ScanClockRunnable changes the same counters on its own thread, so both lock the activity.
        synchronized (parent.activity) {
            if (parent.activity.minutes <= 0) {
                parent.activity.timeText = "00:";
            } else if (parent.activity.minutes > 0
                    && parent.activity.minutes < 10) {
                parent.activity.timeText = "0" + parent.activity.minutes + ":";
            } else if (parent.activity.minutes >= 10) {
                parent.activity.timeText = parent.activity.minutes + ":";
            }

            if (parent.activity.seconds < 10) {
                parent.activity.timeText += "0" + parent.activity.seconds;
            } else if (parent.activity.seconds >= 10
                    && parent.activity.seconds < 59) {
                parent.activity.timeText += parent.activity.seconds;
            } else if (parent.activity.seconds == 59) {
                parent.activity.minutes++;
                parent.activity.timeText += parent.activity.seconds;
                parent.activity.seconds = -1;
            }

            parent.activity.timeElapseView.setText(parent.activity.timeText);
        }
    }
}
