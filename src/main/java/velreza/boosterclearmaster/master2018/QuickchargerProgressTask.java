/*
 * Animates the activity's progress wheel. It runs 361 steps, 15 ms apart (about 5.4 seconds). Each
 * step moves the wheel one notch and publishes the count, which reaches updateStatusText on the UI
 * thread.
 */
package velreza.boosterclearmaster.master2018;

import android.os.AsyncTask;
import android.os.SystemClock;

public class QuickchargerProgressTask extends AsyncTask<Void, Integer, Void> {
    final QuickchargerActivity activity;
    int progress = 0;

    public QuickchargerProgressTask(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Starting from 0, the loop runs 361 times and publishes values 1 through 361.
        while (this.progress < 361) {
            this.progress++;
            SystemClock.sleep(15);
            publishProgress(this.progress);
            this.activity.progressWheel.incrementProgress();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        this.activity.updateStatusText(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The count is reset before doInBackground, so each run starts from 0.
        this.progress = 0;
    }
}
