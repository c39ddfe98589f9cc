/*
 * Keeps battery figures from each battery-status broadcast in step with the screen. Every
 * broadcast's extras are copied into fields of the owning QuickchargerActivity and then pushed
 * into the static BatteryStats holder. The activity then redraws from
 * BatteryStats.getChargeProgress(). chargeMin and chargeCount are not read from the broadcast;
 * they come from the activity's own fields.
 */
package velreza.boosterclearmaster.master2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import velreza.boosterclearmaster.master2018.process.battery.BatteryStats;

class BatteryStatusReceiver extends BroadcastReceiver {
    final QuickchargerActivity activity;

    BatteryStatusReceiver(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any missing integer extra falls back to 0, so a broadcast without "health" stores 0.
        this.activity.batteryHealth = intent.getIntExtra("health", 0);
        this.activity.batteryIcon = intent.getIntExtra("icon-small", 0);
        this.activity.batteryPlugged = intent.getIntExtra("plugged", 0);
        this.activity.batteryPresent = intent.getExtras().getBoolean("present");
        this.activity.batteryLevel = intent.getIntExtra("level", 0);
        this.activity.batteryStatus = intent.getIntExtra("status", 0);
        this.activity.batteryScale = intent.getIntExtra("scale", 0);
        // chargeLevel takes the raw level, not a share of scale: level 50 with scale 100 gives 50.
        this.activity.chargeLevel = this.activity.batteryLevel;
        BatteryStats.setHealth(this.activity.batteryHealth);
        BatteryStats.setLevel(this.activity.batteryLevel);
        BatteryStats.setPlugged(this.activity.batteryPlugged);
        BatteryStats.setScale(this.activity.batteryScale);
        BatteryStats.setStatus(this.activity.batteryStatus);
        BatteryStats.setChargeMin(this.activity.chargeMin);
        BatteryStats.setChargeCount(this.activity.chargeCount);
        // Runs after every setter, so the progress is computed from the values just stored.
        this.activity.updateProgress(BatteryStats.getChargeProgress());
    }
}
