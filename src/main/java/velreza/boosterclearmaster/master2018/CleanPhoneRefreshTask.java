/*
 * Refreshes the cleaning screen's memory readout, then reposts the activity's refresh task on its
 * handler after 5000 ms.
 */
package velreza.boosterclearmaster.master2018;

class CleanPhoneRefreshTask implements Runnable {
    final CleanPhoneActivity activity;

    CleanPhoneRefreshTask(CleanPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMemoryInfo();
        activity.handler.postDelayed(activity.refreshTask, 5000L);
    }
}
