package velreza.boosterclearmaster.master2018.ui;

import java.io.Serializable;

/**
 * The battery state with the time left, as BatteryReceiver sends it in the "battery_info" extra.
 */
public class BatteryInfo implements Serializable {
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public String technology;
    public int status;
    public int plugged;
    public int hours;
    public int minutes;
}
