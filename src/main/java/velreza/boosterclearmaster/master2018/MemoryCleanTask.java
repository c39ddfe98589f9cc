/*
 * Background task that drives the cleaning screen's boost animation. It runs 361 steps with a 15
 * ms sleep each, about 5.4 seconds in all. Each step advances the boost button and publishes the
 * step number, which the UI thread passes to showCompletion. The raw AsyncTask overrides at the
 * bottom cast their arguments and forward them to the typed methods above them.
 */
package velreza.boosterclearmaster.master2018;

import android.os.AsyncTask;
import android.os.SystemClock;

public class MemoryCleanTask extends AsyncTask {
    final CleanPhoneActivity activity;
    /**
     * Counts from 1 to 361 inside the loop; the value after each increment is what gets published.
     */
    int progress = 0;

    public MemoryCleanTask(CleanPhoneActivity activity) {
        this.activity = activity;
    }

    protected Void cleanInBackground(Void... params) {
        while (this.progress < 361) {
            this.progress++;
            SystemClock.sleep(15);
            publishProgress(new Integer[]{Integer.valueOf(this.progress)});
            this.activity.boostButton.incrementProgress();
        }
        return null;
    }

    protected void onCleanDone(Void result) {
        super.onPostExecute(result);
    }

    protected void onCleanProgress(Integer... values) {
        // Receives the published step number, 1 through 361, on the UI thread.
        this.activity.showCompletion(values[0].intValue());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progress = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... arg0) {
        return cleanInBackground((Void[]) arg0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        onCleanDone((Void) result);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onProgressUpdate(Object... values) {
        onCleanProgress((Integer[]) values);
    }
}
