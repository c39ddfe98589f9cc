package velreza.boosterclearmaster.master2018;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import velreza.boosterclearmaster.master2018.utils.SchedulePreferences;

/**
 * Turns scheduling off and opens the activity's time picker first.
 */
class DisableModeClickListener implements View.OnClickListener {
    final /* synthetic */ MainActivity activity;
    private final /* synthetic */ ToggleButton offToggle;
    private final /* synthetic */ ToggleButton onToggle;

    DisableModeClickListener(MainActivity activity, ToggleButton toggleButton, ToggleButton toggleButton2) {
        this.activity = activity;
        this.onToggle = toggleButton;
        this.offToggle = toggleButton2;
    }

    @Override
    public void onClick(View v) {
        // The picker is opened before the labels and toggles change, so it appears whatever the
        // current state is.
        this.activity.showTimePicker();
        this.activity.noScheduleStatusText.setText("ON");
        this.activity.noScheduleStatusText.setTextColor(Color.parseColor("#15E900"));
        this.activity.scheduleStatusText.setText("OFF");
        this.activity.scheduleStatusText.setTextColor(Color.parseColor("#F03C28"));
        // The two toggles are set as a pair so only the "off" button stays checked.
        this.onToggle.setChecked(false);
        this.offToggle.setChecked(true);
        // Persisted as disabled, mirroring EnableModeClickListener.
        SchedulePreferences.setEnabled(this.activity.getApplicationContext(), false);
    }
}
