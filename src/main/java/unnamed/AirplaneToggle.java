/*
 * Reports airplane mode and can switch it. isOn reads the global setting from API 17 and the
 * system setting below it. setState writes the system setting, broadcasts the change with a
 * "state" extra, and then tells the listener the state it reads back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import velreza.boosterclearmaster.master2018.R;

/**
 * Airplane mode; only below API 17 may an app switch it, and only there is setState reached.
 */
public class AirplaneToggle extends ToggleBase {

    private AirplaneToggle(Context context) {
        super(context);
    }

    public static AirplaneToggle getInstance(Context context) {
        return new AirplaneToggle(context);
    }

    @Override
    public boolean isOn() {
        // From API 17 the flag is kept in Settings.Global; a missing entry reads as 0, which means
        // off.
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.air_on : R.drawable.air_off;
    }

    public void setState(boolean on, boolean userChange) {
        Settings.System.putInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", on);
        this.context.sendBroadcast(intent);
        // The listener gets the state read back through isOn, not the value that was asked for.
        notifyListener(userChange);
    }
}
