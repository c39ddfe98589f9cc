/*
 * Reads internal storage totals from StatFs on the data directory and lists the data and external
 * storage paths. getUsedStorage formats its result with a static context that only the constructor
 * sets, so an instance must be built before it is called.
 */
package velreza.boosterclearmaster.master2018.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * Internal storage figures, and the folders that hold the device's storage.
 */
public class DeviceStats {
    private static Context context;

    public DeviceStats(Context context) {
        DeviceStats.context = context.getApplicationContext();
    }

    /**
     * Casting the block count to long before multiplying keeps large volumes from overflowing int:
     * 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, past the int range.
     */
    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    public static long getFreeStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    public static String getUsedStorage() {
        return Formatter.formatFileSize(context, getTotalStorage() - getFreeStorage());
    }

    public static String[] getStorageDirectories() {
        return new String[]{Environment.getDataDirectory().getPath(),
                Environment.getExternalStorageDirectory().getPath()};
    }
}
