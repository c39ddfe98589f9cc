/*
 * Background loader for a fresh scan. It builds a PackageScanner and collects the apps. For an SD
 * card scan it also lists the external storage root and collects files. The results are stored on
 * the activity. On the UI thread it then sets the wheel to 100, the step that hands off to the
 * animation chain.
 */
package velreza.boosterclearmaster.master2018;

import android.os.AsyncTask;
import android.os.Environment;

import velreza.boosterclearmaster.master2018.free.PackageScanner;

class  ScanLoadTask extends AsyncTask {

    final ScanActivity activity;

    ScanLoadTask(ScanActivity activity) {

        this.activity = activity;
    }

    protected String loadInBackground(String... params) {

        activity.packageScanner = new PackageScanner(activity.getApplicationContext());

        activity.appList = activity.packageScanner.scanApps(false);

        // For a quick scan, fileList stays unassigned.
        if (ScanActivity.sdCardScan) {

            activity.rootFiles = Environment.getExternalStorageDirectory().listFiles();

            activity.packageScanner.scanFiles(activity.rootFiles);
            activity.fileList = activity.packageScanner.getResultFiles();
        }


        return null;
    }

    protected void onLoadDone(String result) {

        // Runs on the UI thread after loadInBackground has stored the lists, so the scan that
        // follows sees them.
        activity.wProgressWheel.setProgress(100.0F);

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... arg0) {
        return loadInBackground((String[]) arg0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        onLoadDone((String) result);
    }
}
