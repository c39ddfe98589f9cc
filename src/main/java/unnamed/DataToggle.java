package unnamed;

import android.content.Context;
import android.provider.Settings;

import velreza.boosterclearmaster.master2018.R;

/**
 * Mobile data as the system setting holds it; the screen only reads it.
 */
public class DataToggle extends ToggleBase {

    private DataToggle(Context context) {
        super(context);
    }

    public static DataToggle getInstance(Context context) {
        return new DataToggle(context);
    }

    @Override
    public boolean isOn() {
        return Settings.Global.getInt(this.context.getContentResolver(), "mobile_data", 0) != 0;
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.dieuchinh_c : R.drawable.dieuchinh;
    }
}
