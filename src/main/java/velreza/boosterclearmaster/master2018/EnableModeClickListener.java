/*
 * Handles the click that turns the mode on. It checks the first toggle, unchecks the second, sets
 * tv_onoff1 to ON in green and tv_onoff2 to OFF in red, and stores true through
 * AppPrefs.saveToggle. Unlike the off listener, it opens no time picker.
 */
package velreza.boosterclearmaster.master2018;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.AppPrefs;

class EnableModeClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ToggleButton offToggle;
    private final ToggleButton onToggle;

    /**
     * The first toggle becomes onToggle; both listeners must receive the toggles in the same order
     * to stay consistent.
     */
    EnableModeClickListener(MainActivity activity, ToggleButton toggleButton, ToggleButton toggleButton2) {
        this.activity = activity;
        this.onToggle = toggleButton;
        this.offToggle = toggleButton2;
    }

    @Override
    public void onClick(View v) {
        this.onToggle.setChecked(true);
        this.offToggle.setChecked(false);
        this.activity.tv_onoff1.setText("ON");
        this.activity.tv_onoff1.setTextColor(Color.parseColor("#15E900"));
        this.activity.tv_onoff2.setText("OFF");
        this.activity.tv_onoff2.setTextColor(Color.parseColor("#F03C28"));
        AppPrefs.saveToggle(this.activity.getApplicationContext(), true);
    }
}
