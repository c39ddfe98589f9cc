/*
 * Click handler for the "on" toggle. It checks Yes and unchecks No so the pair acts as one choice,
 * and stores true through AppPrefs. Unlike the off handler, it opens no picker.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.AppPrefs;

class MainToggleOnListener
        implements View.OnClickListener {
    private final ToggleButton YesBtn;
    private final ToggleButton NoBtn;
    final MainActivity activity;

    MainToggleOnListener(MainActivity activity, ToggleButton Yes, ToggleButton No) {
        this.activity = activity;

        this.YesBtn = Yes;
        this.NoBtn = No;
    }

    @Override
    public void onClick(View v) {

        this.YesBtn.setChecked(true);
        this.NoBtn.setChecked(false);
        AppPrefs.saveToggle(activity
                .getApplicationContext(), true);
    }
}
