package velreza.boosterclearmaster.master2018.process;

import velreza.boosterclearmaster.master2018.process.battery.BatteryStats;

/**
 * Where the battery screen reads the last known battery state. Never null.
 */
public class BatteryMonitor {
    public static final BatteryStats batteryStats = new BatteryStats();
    public static final BatteryStats batteryState = batteryStats;
}
