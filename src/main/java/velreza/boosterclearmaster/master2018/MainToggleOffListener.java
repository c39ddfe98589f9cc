/*
 * Click handler for the "off" toggle. It opens the time picker, checks No and unchecks Yes so the
 * pair acts as one choice, then stores false through AppPrefs.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.AppPrefs;

class  MainToggleOffListener implements View.OnClickListener {

    private final ToggleButton YesBtn;
    private final ToggleButton NoBtn;
    final MainActivity activity;

    MainToggleOffListener(MainActivity activity, ToggleButton Yes, ToggleButton No) {
        this.activity = activity;

        this.YesBtn = Yes;
        this.NoBtn = No;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker();

        this.YesBtn.setChecked(false);
        this.NoBtn.setChecked(true);
        AppPrefs.saveToggle(activity
                .getApplicationContext(), false);
    }
}
