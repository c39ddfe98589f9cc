/*
 * Shows the details for one app and offers to uninstall it. onCreate reads the package name, the
 * display name and up to ten action strings from the launching intent's extras. It reveals the
 * layout row for each action string that is present, picks a risk label from which actions are
 * present, and loads the app icon from the package manager. The uninstall text is the only click
 * target: onClick asks the system to remove the package, and onActivityResult receives the outcome
 * under the same request code.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

public class AppProblemActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout actionRow10;
    private Toolbar toolbar;
    private CharSequence title;
    /**
     * Each actionTextN holds the extra "actionN", and only whether it is null matters: it decides
     * the risk label and whether actionRowN is shown.
     */
    private String packageName, appName, actionText1,
    actionText2, actionText3, actionText4, actionText5, actionText6, actionText7, actionText8,
    actionText9, actionText10;
    private ImageView appIcon;
    /**
     * Rows liner_1 to liner_9 (liner_10 is held by actionRow10) are only ever made visible here,
     * never hidden, so their starting visibility comes from the layout.
     */
    private LinearLayout actionRow1, actionRow2, actionRow3, actionRow4, actionRow5, actionRow6,
    actionRow7, actionRow8,
    actionRow9;
    private TextView uninstallText;
    private TextView appNameText;
    private TextView riskText;

    void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Request code shared by onClick and onActivityResult, so the result of the uninstall request
     * can be matched to it.
     */
    int deleteRequestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.deleteRequestCode) {
            if (resultCode != RESULT_OK) {
            }
        }
    }

    public void onClick(View v) {
        // A "package:" URI with ACTION_DELETE makes the system show its uninstall prompt for that
        // package; packageName is the value read from the extras in onCreate.
        Uri packageUri = Uri.parse("package:" + this.packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);

        startActivityForResult(uninstallIntent, this.deleteRequestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appproblem_activity);
        setupToolbar();
        // The extras must be present: getExtras() is used without a null check, so a launch
        // without extras throws at the first getString.
        Bundle bundle = getIntent().getExtras();
        // The key is spelled "pakage" and must match the sender's key exactly, or packageName
        // stays null.
        this.packageName = bundle.getString("pakage");
        this.appName = bundle.getString("name");
        // The overridden setTitle below writes into the support action bar, so it relies on
        // setupToolbar having run first.
        setTitle("Problems of the " + this.appName);
        this.actionText1 = bundle.getString("action1");
        BroadcastProcess.loadBannerAd(this, findViewById(R.id.liner_ads), "", "");
        this.actionText2 = bundle.getString("action2");
        this.actionText3 = bundle.getString("action3");
        this.actionText4 = bundle.getString("action4");
        this.actionText5 = bundle.getString("action5");
        this.actionText6 = bundle.getString("action6");
        this.actionText7 = bundle.getString("action7");
        this.actionText8 = bundle.getString("action8");
        this.actionText9 = bundle.getString("action9");
        this.actionText10 = bundle.getString("action10");
        this.riskText = ((TextView) findViewById(R.id.tv_apprisk));
        this.appIcon = ((ImageView) findViewById(R.id.im_app));
        this.appNameText = ((TextView) findViewById(R.id.tv_appname));
        this.actionRow1 = ((LinearLayout) findViewById(R.id.liner_1));
        this.actionRow2 = ((LinearLayout) findViewById(R.id.liner_2));
        this.actionRow3 = ((LinearLayout) findViewById(R.id.liner_3));
        this.actionRow4 = ((LinearLayout) findViewById(R.id.liner_4));
        this.actionRow5 = ((LinearLayout) findViewById(R.id.liner_5));
        this.actionRow6 = ((LinearLayout) findViewById(R.id.liner_6));
        this.actionRow7 = ((LinearLayout) findViewById(R.id.liner_7));
        this.actionRow8 = ((LinearLayout) findViewById(R.id.liner_8));
        this.actionRow9 = ((LinearLayout) findViewById(R.id.liner_9));
        this.actionRow10 = ((LinearLayout) findViewById(R.id.liner_10));
        this.uninstallText = ((TextView) findViewById(R.id.tv_uninstall));
        this.uninstallText.setOnClickListener(this);
        // Actions 1, 4 or 8 give High Risk whatever else is set; otherwise 3 or 6 give Less Risk;
        // everything else, including no actions at all, gives Medium Risk. For example, only
        // action2 and action6 gives Less Risk, and only action5 gives Medium Risk.
        if ((this.actionText1 != null) || (this.actionText4 != null) || (this.actionText8 != null)) {
            this.riskText.setText("High Risk");
        } else if ((this.actionText3 != null) ||
                (this.actionText6 != null)) {
            this.riskText.setText("Less Risk");
        } else {
            this.riskText.setText("Medium Risk");
        }

        if (this.actionText1 != null) {
            this.actionRow1.setVisibility(View.VISIBLE);
        }
        if (this.actionText2 != null) {
            this.actionRow2.setVisibility(View.VISIBLE);
        }

        if (this.actionText3 != null) {
            this.actionRow3.setVisibility(View.VISIBLE);
        }
        if (this.actionText4 != null) {
            this.actionRow4.setVisibility(View.VISIBLE);
        }
        if (this.actionText5 != null) {
            this.actionRow5.setVisibility(View.VISIBLE);
        }
        if (this.actionText6 != null) {
            this.actionRow6.setVisibility(View.VISIBLE);
        }
        if (this.actionText7 != null) {
            this.actionRow7.setVisibility(View.VISIBLE);
        }
        if (this.actionText8 != null) {
            this.actionRow8.setVisibility(View.VISIBLE);
        }
        if (this.actionText9 != null) {
            this.actionRow9.setVisibility(View.VISIBLE);
        }
        if (this.actionText10 != null) {
            this.actionRow10.setVisibility(View.VISIBLE);
        }
        this.appNameText.setText(this.appName);
        // If the package is not installed, getApplicationIcon throws NameNotFoundException; the
        // trace is printed and the null drawable leaves the image without a background rather than
        // crashing the screen.
        Drawable appIconDrawable = null;
        try {
            appIconDrawable = getPackageManager().getApplicationIcon(this.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.appIcon.setBackgroundDrawable(appIconDrawable);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and behaves like Back; the item is
        // still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the title and shows it in the support action bar; getSupportActionBar() is used
     * without a null check, which holds once setupToolbar has installed the toolbar.
     */
    public void setTitle(CharSequence titleChars) {
        this.title = titleChars;
        getSupportActionBar().setTitle(this.title);
    }
}
