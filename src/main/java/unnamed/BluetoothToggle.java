/*
 * Reports and switches Bluetooth through the default adapter, then tells the listener the state it
 * reads back.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import velreza.boosterclearmaster.master2018.R;

public class BluetoothToggle extends ToggleBase {

    private BluetoothToggle(Context context) {
        super(context);
    }

    public static BluetoothToggle getInstance(Context context) {
        return new BluetoothToggle(context);
    }

    @Override
    public boolean isOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as off.
        return adapter != null && adapter.isEnabled();
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.bluetooth_on : R.drawable.bluetooth_off;
    }

    public void setState(boolean on, boolean userChange) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter nothing is switched, but the listener is still told, so it sees off.
        if (adapter != null) {
            if (on) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
        // enable and disable return before the radio has changed, so the state read here may still
        // be the old one.
        notifyListener(userChange);
    }
}
