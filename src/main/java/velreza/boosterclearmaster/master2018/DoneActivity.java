/*
 * Shows a result screen after cleaning. onCreate reads counts of cached apps and files and a
 * duration in minutes and seconds from the intent extras, then displays the sum of the counts and
 * the formatted time. The OK button, the toolbar's home arrow and Back all start MainActivity and
 * finish this screen.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

public class DoneActivity extends AppCompatActivity implements View.OnClickListener {
    TextView timeText;
    TextView numberText;
    Button okButton;
    private Toolbar toolbar;

    /**
     * Values under 60 give "45s"; under an hour they give zero-padded minutes and seconds, so 125
     * becomes "02m 05s"; longer values add hours, so 3661 becomes "01h 01m 01s". Negative values
     * fall into the first branch.
     */
    private static String formatDuration(int durationInSeconds) {
        String durationText;
        if (durationInSeconds < 60) {
            durationText = durationInSeconds + "s";
        } else {
            int minutes = durationInSeconds / 60;
            int seconds = durationInSeconds - (minutes * 60);
            if (minutes < 60) {
                durationText = (minutes < 10 ? "0" : "") + minutes + "m " + (seconds < 10 ? "0" : "") + seconds + "s";
            } else {
                int hours = minutes / 60;
                minutes -= hours * 60;
                durationText = (hours < 10 ? "0" : "") + hours + "h " + (minutes < 10 ? "0" : "") + minutes + "m " + (seconds < 10 ? "0" : "") + seconds + "s";
            }
        }
        return durationText;
    }

    void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_activity);
        setupToolbar();
        setTitle(getResources().getString(R.string.safe));
        // The extras must be present, since getExtras() is used without a null check; a missing
        // count defaults to 0, and so do "min" and "second".
        int cachedAppsQuantity = getIntent().getExtras().getInt("app_number", 0);
        int cachedFilesQuantity = getIntent().getExtras().getInt("file_number", 0);
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(this);
        int cleaningDurationInMinutes = getIntent().getExtras().getInt("min");
        int cleaningDurationInSeconds = getIntent().getExtras().getInt("second");
        this.timeText = (TextView) findViewById(R.id.tv_time1);
        this.numberText = (TextView) findViewById(R.id.tv_number1);
        // The minutes extra is placed before a colon, followed by the formatted seconds extra: min
        // 1 with second 75 shows "1:01m 15s".
        this.timeText.setText(cleaningDurationInMinutes + ":" + formatDuration(cleaningDurationInSeconds));
        // Shows one total, the sum of cached apps and cached files.
        this.numberText.setText(String.valueOf(cachedAppsQuantity + cachedFilesQuantity));
        BroadcastProcess.loadBannerAd(this, findViewById(R.id.liner_ads), "YOUR_BANNER_AD_UNIT_ID", "");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
