/*
 * On click, turns the power feature on through PowerToggleHelper when the toggle is checked, and
 * off otherwise. It then dismisses MainActivity's dialog.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.PowerToggleHelper;

class PowerToggleClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ToggleButton toggleButton;

    PowerToggleClickListener(MainActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        // A ToggleButton flips its state before calling the click listener, so this reads the new
        // state.
        if (this.toggleButton.isChecked()) {
            PowerToggleHelper.enable(this.activity.getApplicationContext());
        } else {
            PowerToggleHelper.disable(this.activity.getApplicationContext());
        }
        this.activity.dialog.dismiss();
    }
}
