/*
 * Handles the click that turns the mode off. It opens the activity's time picker and sets
 * tv_onoff2 to ON in green and tv_onoff1 to OFF in red. It unchecks the first toggle, checks the
 * second, and stores false through AppPrefs.saveToggle.
 */
package velreza.boosterclearmaster.master2018;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.AppPrefs;

class DisableModeClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ToggleButton offToggle;
    private final ToggleButton onToggle;

    /**
     * The first toggle becomes onToggle and the second offToggle; passing them in the other order
     * inverts which one ends up checked.
     */
    DisableModeClickListener(MainActivity activity, ToggleButton toggleButton, ToggleButton toggleButton2) {
        this.activity = activity;
        this.onToggle = toggleButton;
        this.offToggle = toggleButton2;
    }

    @Override
    public void onClick(View v) {
        this.activity.showTimePicker();
        this.activity.tv_onoff2.setText("ON");
        this.activity.tv_onoff2.setTextColor(Color.parseColor("#15E900"));
        this.activity.tv_onoff1.setText("OFF");
        this.activity.tv_onoff1.setTextColor(Color.parseColor("#F03C28"));
        this.onToggle.setChecked(false);
        this.offToggle.setChecked(true);
        AppPrefs.saveToggle(this.activity.getApplicationContext(), false);
    }
}
