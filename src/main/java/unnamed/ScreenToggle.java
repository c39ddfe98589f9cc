/*
 * Reads the system brightness level to decide on or off. toggleBrightness picks the other level,
 * writes manual mode and that level to the system settings, applies it to the given window, and
 * reports the change to the listener as a user change.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import velreza.boosterclearmaster.master2018.R;

/**
 * On is a bright screen; toggling switches the system brightness between bright and dim and
 * applies it to the window at once.
 */
public class ScreenToggle extends ToggleBase {
    private static final int BRIGHT = 255;
    private static final int DIM = 30;

    private ScreenToggle(Context context) {
        super(context);
    }

    public static ScreenToggle getInstance(Context context) {
        return new ScreenToggle(context);
    }

    @Override
    public boolean isOn() {
        // A missing setting reads as BRIGHT. Above 127 counts as on (255 / 2 in integer division),
        // so 128 is on and 127 is off.
        return Settings.System.getInt(this.context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, BRIGHT) > BRIGHT / 2;
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.screen_on : R.drawable.screen_off;
    }

    public void toggleBrightness(Window window) {
        int brightness = isOn() ? DIM : BRIGHT;
        // Manual mode is written first so that automatic brightness does not replace the level
        // written next.
        Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Window brightness is a fraction of full: DIM gives 30 / 255, about 0.12, and BRIGHT
        // gives 1.0.
        attributes.screenBrightness = brightness / (float) BRIGHT;
        window.setAttributes(attributes);
        notifyListener(true);
    }
}
