/*
 * Lists installed apps that request sensitive permissions, all worked out once in onCreate on the
 * calling thread. System apps are dropped first. Each remaining app's requested permissions are
 * then joined into one newline-separated string and checked by substring against a fixed set of
 * permission names. Every scanned app gets an AppRiskInfo with icon, package, label and a marker
 * per matched permission. Those meeting the listing condition go into riskyApps, which
 * ProblemListAdapter shows and whose count labels the screen.
 */
package velreza.boosterclearmaster.master2018;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import velreza.boosterclearmaster.master2018.free.AppRiskInfo;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CharSequence title;
    TextView tvRiskCount;
    ListView lvProblems;
    /**
     * Raw list that is null until onCreate fills it and hands it to the adapter.
     */
    List riskyApps = null;

    /**
     * Must run before setTitle, which reads the support action bar set up here.
     */
    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_activity);
        lvProblems = (ListView) findViewById(R.id.list_problem);
        tvRiskCount = (TextView) findViewById(R.id.tv_risk);
        setupToolbar();
        BroadcastProcess.loadBanner(this, findViewById(R.id.liner_ads),  "YOUR_BANNER_AD_UNIT_ID", "");
        setTitle(getResources().getString(R.string.warning));
        lvProblems.setOnItemClickListener(new ProblemItemClickListener(this));

        riskyApps = new ArrayList();
        PackageManager packageManager = getPackageManager();

        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> appinfo = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < packages.size(); i++) {
            // Keeps an app only when FLAG_SYSTEM is clear, so system apps never reach the
            // permission scan.
            if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appinfo.add(packages.get(i));
            }
        }

        for (int i = 0; i < appinfo.size(); i++) {
            // Rebuilt for each app; for example, requests for CAMERA and SEND_SMS give
            // "android.permission.CAMERA\nandroid.permission.SEND_SMS\n".
            String permission = new String();
            PackageInfo permissions = null;
            try {
                permissions = packageManager.getPackageInfo(appinfo.get(i).packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = permissions.requestedPermissions;

                // requestedPermissions is null for an app that requests none; the string then
                // stays empty and no check below matches.
                if (requestedPermissions != null) {
                    for (int k = 0; k < requestedPermissions.length; k++) {
                        permission = permission + requestedPermissions[k] + "\n";
                    }
                }

                AppRiskInfo riskInfo = new AppRiskInfo();
                riskInfo.setIcon(appinfo.get(i).loadIcon(packageManager));
                riskInfo.setPackageName(appinfo.get(i).packageName);

                // This app's own package gets no label and is never added to the list.
                if (!appinfo.get(i).packageName.equals(getApplicationContext().getPackageName())) {
                    riskInfo.setAppName(appinfo.get(i).loadLabel(packageManager).toString());
                    // Checks use contains on the joined text, so a requested name that merely
                    // contains a checked name also counts.
                    if (permission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        riskInfo.setFineLocation("FINE_LOCATION");
                    }
                    if (permission.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")) {
                        riskInfo.setReadHistoryBookmarks("READ_HISTORY_BOOKMARKS");
                    }
                    if (permission.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")) {
                        riskInfo.setWriteHistoryBookmarks("WRITE_HISTORY_BOOKMARKS");
                    }
                    if (permission.contains(Manifest.permission.SEND_SMS)) {
                        riskInfo.setSendSms("SEND_SMS");
                    }
                    if (permission.contains(Manifest.permission.READ_SMS)) {
                        riskInfo.setReadSms("READ_SMS");
                    }
                    if (permission.contains(Manifest.permission.READ_PHONE_STATE)) {
                        riskInfo.setReadPhoneState("READ_PHONE_STATE");
                    }
                    if (permission.contains(Manifest.permission.RECORD_AUDIO)) {
                        riskInfo.setRecordAudio("RECORD_AUDIO");
                    }
                    if (permission.contains(Manifest.permission.CALL_PHONE)) {
                        riskInfo.setCallPhone("CALL_PHONE");
                    }
                    if (permission.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                        riskInfo.setProcessOutgoingCalls("PROCESS_OUTGOING_CALLS");
                    }
                    if (permission.contains(Manifest.permission.CAMERA)) {
                        riskInfo.setCamera("CAMERA");
                    }

                    // An app is listed only when this condition holds; the marker setters above do
                    // not add it by themselves.
                    if (permission.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")||
                            permission.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")||
                            permission.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")||
                            permission.contains(Manifest.permission.SEND_SMS)|| permission.contains(Manifest.permission.READ_SMS)||
                            permission.contains(Manifest.permission.READ_PHONE_STATE)|| permission.contains(Manifest.permission.RECORD_AUDIO)||
                            permission.contains(Manifest.permission.CALL_PHONE)||permission.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)||
                            permission.contains(Manifest.permission.CAMERA)
                            )riskyApps.add(riskInfo);

                }
            } catch (PackageManager.NameNotFoundException e) {
                // An app that cannot be found by name is skipped after its stack trace is printed.
                e.printStackTrace();
            }
        }
        ProblemListAdapter problemListAdapter = new ProblemListAdapter(this, riskyApps);
        lvProblems.setAdapter(problemListAdapter);
        // The count is read from the list view after the adapter is set; for example, three rows
        // show "3 " followed by the risk_number string.
        tvRiskCount.setText(lvProblems.getCount() + " " + getResources().getString(R.string.risk_number));
    }

    /**
     * The home arrow acts like back, and the item is still passed on to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Stores the title and puts it on the support action bar rather than calling the base
     * setTitle, so setupToolbar must have run first.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }
}
