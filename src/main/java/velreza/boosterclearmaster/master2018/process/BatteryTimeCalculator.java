package velreza.boosterclearmaster.master2018.process;

import android.content.Context;

/**
 * Minutes left from a battery level in percent: to full while charging, a USB port charging
 * slower than a charger, or to empty while discharging.
 */
public class BatteryTimeCalculator {
    static final int CHARGER_FULL_MINUTES = 120;
    static final int USB_FULL_MINUTES = 240;
    static final int DISCHARGE_FULL_MINUTES = 1440;

    public static int getChargeTime(Context context, int level) {
        return (100 - level) * CHARGER_FULL_MINUTES / 100;
    }

    public static int getUsbChargeTime(Context context, int level) {
        return (100 - level) * USB_FULL_MINUTES / 100;
    }

    public static int getDischargeTime(Context context, int level) {
        return level * DISCHARGE_FULL_MINUTES / 100;
    }
}
