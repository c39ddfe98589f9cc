/*
 * Keeps a BatteryReceiver registered for as long as the service lives. The receiver is created and
 * registered in onCreate(). In onDestroy() it is unregistered and the service starts itself again.
 */
package velreza.boosterclearmaster.master2018.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import velreza.boosterclearmaster.master2018.receive.BatteryReceiver;

public class BatteryService extends Service {

    BatteryReceiver batteryReceiver;

    // ========= Constructor for service
    public BatteryService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        if (batteryReceiver != null) {
        	batteryReceiver.unregister(getApplicationContext());
            batteryReceiver = null;
        }
        Intent intent = new Intent(this, BatteryService.class);
        // Starting itself from onDestroy() means that stopping the service leads to a fresh
        // onCreate() and a new receiver.
        startService(intent);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service and cannot bind to it.
        return null;
    }
}
