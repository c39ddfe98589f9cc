/*
 * Reports and switches Wi-Fi through WifiManager, then tells the listener the state it reads back.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import velreza.boosterclearmaster.master2018.R;

public class WifiToggle extends ToggleBase {
    private final WifiManager wifiManager;

    private WifiToggle(Context context) {
        super(context);
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiToggle getInstance(Context context) {
        return new WifiToggle(context);
    }

    @Override
    public boolean isOn() {
        return this.wifiManager.isWifiEnabled();
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.wifi_on : R.drawable.wifi_off;
    }

    public void setState(boolean on, boolean userChange) {
        // The boolean result is not read; the listener learns the outcome only through isOn.
        this.wifiManager.setWifiEnabled(on);
        notifyListener(userChange);
    }
}
