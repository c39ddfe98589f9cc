/*
 * Reports whether the GPS provider is enabled. setState switches nothing and only opens the system
 * location settings screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import velreza.boosterclearmaster.master2018.R;

/**
 * Apps cannot switch GPS, so setState opens the location settings for the user to do it.
 */
public class GpsToggle extends ToggleBase {
    private final LocationManager locationManager;

    private GpsToggle(Context context) {
        super(context);
        // Fetched through the application context held by ToggleBase.
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GpsToggle getInstance(Context context) {
        return new GpsToggle(context);
    }

    @Override
    public boolean isOn() {
        return this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.gps_on : R.drawable.gps_off;
    }

    /**
     * The on and userChange arguments are not read, and no listener is told here.
     */
    public void setState(boolean on, boolean userChange) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required because the stored context is the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
