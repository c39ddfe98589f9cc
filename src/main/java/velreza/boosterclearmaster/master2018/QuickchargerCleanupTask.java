/*
 * Sets automatic brightness and turns off connectivity on a background thread. On the UI thread it
 * then shows the optimus dialog and dismisses the progress dialog if there is one.
 */
package velreza.boosterclearmaster.master2018;

import android.os.AsyncTask;

class QuickchargerCleanupTask extends AsyncTask<Void, Void, Void> {
    final QuickchargerActivity activity;

    QuickchargerCleanupTask(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.activity.setAutoBrightness();
        this.activity.turnOffConnectivity();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.activity.showOptimusDialog();
        // The null check lets the task finish when no progress dialog was created.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
