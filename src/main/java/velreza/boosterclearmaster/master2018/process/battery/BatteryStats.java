package velreza.boosterclearmaster.master2018.process.battery;

/**
 * The battery values of the last battery broadcast the battery screen received.
 */
public class BatteryStats {
    private static int health;
    private static int level;
    private static int plugged;
    private static int scale;
    private static int status;
    private static int chargeMin;
    private static int chargeCount;

    public static void setHealth(int value) {
        health = value;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static void setPlugged(int value) {
        plugged = value;
    }

    public static void setScale(int value) {
        scale = value;
    }

    public static void setStatus(int value) {
        status = value;
    }

    public static void setChargeMin(int value) {
        chargeMin = value;
    }

    public static void setChargeCount(int value) {
        chargeCount = value;
    }

    public static int getLevel() {
        return level;
    }

    public static int getStatus() {
        return status;
    }

    /**
     * The level as a percentage of the scale; 0 while no scale is known.
     */
    public static int getChargeProgress() {
        if (scale <= 0) {
            return 0;
        }
        return level * 100 / scale;
    }
}
