/*
 * Keeps a battery snapshot up to date and rebroadcasts it to the rest of the app. After register()
 * subscribes on the application context, each BATTERY_CHANGED intent fills the shared BatteryInfo
 * with level, scale, temperature, voltage, technology and status. It then asks
 * BatteryTimeCalculator for a time in minutes, picking USB charge, other charge or discharge by
 * status and plug type, and splits that into hours and minutes. The rewritten intent goes out as
 * ACTION_BATTERY_CHANGED_SEND_VIRUS_1, and an ACTION_BATTERY_NEED_UPDATE_VIRUS_1 request gets the
 * last stored snapshot back the same way.
 */
package velreza.boosterclearmaster.master2018.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import velreza.boosterclearmaster.master2018.process.BatteryTimeCalculator;
import velreza.boosterclearmaster.master2018.service.BatteryService;
import velreza.boosterclearmaster.master2018.ui.BatteryInfo;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Set only in register(); onReceive() calls the calculator and sendBroadcast on it, so
     * register() has to run before any broadcast arrives.
     */
    Context appContext = null;
    /**
     * One instance is reused across broadcasts, so a NEED_UPDATE request before the first
     * BATTERY_CHANGED answers with the object's initial values.
     */
    BatteryInfo batteryInfo = new BatteryInfo();
    public BatteryReceiver() {}

    public final void register(Context context) {
        this.appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED"); 
        filter.addAction("android.intent.action.BATTERY_LOW");
		filter.addAction("android.intent.action.BATTERY_CHANGED");
		filter.addAction("ACTION_BATTERY_NEED_UPDATE_VIRUS_1");
		// BATTERY_CHANGED is a sticky broadcast, so registering for it also delivers the current
		// battery state right away.
		appContext.registerReceiver(this, filter);
    }
    /**
     * The receiver was registered on the application context, so callers should pass that same
     * context here.
     */
    public final void unregister(Context context) {
        if(context != null)
        	context.unregisterReceiver(this);
    }
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.BATTERY_CHANGED")) {
			batteryInfo.level = intent.getIntExtra("level", 	0);
			batteryInfo.scale = intent.getIntExtra("scale", 	-1);
			batteryInfo.temperature = intent.getIntExtra("temperature", 	-1);
			batteryInfo.voltage = intent.getIntExtra("voltage", -1);
			batteryInfo.technology = intent.getStringExtra("technology");
			batteryInfo.status = intent.getIntExtra("status", -1);
			// A full battery still counts as charging.
			boolean isCharging = batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING || batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL;
			int remaining;
			// The plug type is read only while charging, so when discharging the plugged field
			// keeps its last value.
			if(isCharging){
				batteryInfo.plugged = intent.getIntExtra("plugged", -1);
				boolean usbCharge = batteryInfo.plugged == BatteryManager.BATTERY_PLUGGED_USB;
				if(usbCharge)
					remaining = BatteryTimeCalculator.getUsbChargeTime(appContext, batteryInfo.level);
				else
					remaining = BatteryTimeCalculator.getChargeTime(appContext, batteryInfo.level);
				// The calculator result is in minutes: for example 135 gives hours 2 and minutes
				// 15.
				batteryInfo.hours = remaining / 60;
				batteryInfo.minutes = remaining % 60;
			} 
			else {
				remaining = BatteryTimeCalculator.getDischargeTime(appContext, batteryInfo.level);			
				batteryInfo.hours = remaining / 60;
				batteryInfo.minutes = remaining % 60;
			}
			
			// The incoming intent is reused, so its battery extras travel along with the
			// battery_info extra under the new action.
			intent.setAction("ACTION_BATTERY_CHANGED_SEND_VIRUS_1");
			intent.putExtra("battery_info", batteryInfo);
			appContext.sendBroadcast(intent);
			
		} else if (action.equals("ACTION_BATTERY_NEED_UPDATE_VIRUS_1")){
			intent.setAction("ACTION_BATTERY_CHANGED_SEND_VIRUS_1");
			intent.putExtra("battery_info", batteryInfo);
			appContext.sendBroadcast(intent);
		} else if (action.equals("android.intent.action.ACTION_POWER_CONNECTED") || action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
           // Power plug events need no handling here
		}
        else if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            	context.startService(new Intent(context, BatteryService.class));
        }
    }
}
