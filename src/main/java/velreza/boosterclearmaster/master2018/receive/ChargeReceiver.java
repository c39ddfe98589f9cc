/*
 * On a power-connected broadcast, opens QuickchargerActivity in a new task with the extra
 * flagCharger set to 1; a power-disconnected broadcast does nothing.
 */
package velreza.boosterclearmaster.master2018.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import velreza.boosterclearmaster.master2018.QuickchargerActivity;

public class ChargeReceiver extends BroadcastReceiver {
	 int chargeState = 0;
	public void onReceive(Context context, Intent intent) {
	
        if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){

        }else if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)){

            Intent i = new Intent(context, QuickchargerActivity.class);
            // A receiver context is not an activity, so starting one from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("flagCharger",1);
            context.startActivity(i);
        }

	}

}
