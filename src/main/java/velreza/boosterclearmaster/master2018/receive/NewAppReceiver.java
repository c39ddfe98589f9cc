/*
 * On any broadcast it receives, posts a notification that opens MainActivity, then checks
 * ThreatDatabase for stored threats. When the count is zero or less, it replaces that notification
 * with a "Your device is protected." one that also uses the default lights, vibration and sound.
 * Both notifications use id 2, so only one is ever shown, and the database is closed once the
 * check is done.
 */
package velreza.boosterclearmaster.master2018.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import velreza.boosterclearmaster.master2018.MainActivity;
import velreza.boosterclearmaster.master2018.R;
import velreza.boosterclearmaster.master2018.free.ThreatDatabase;

public class NewAppReceiver extends BroadcastReceiver {
	private ThreatDatabase threatDb;
	
	private String statusText = "";
	
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(context.getResources().getString(R.string.app_name));
		builder.setContentText("Protected by AntiVirus Mobile Security.!");
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for MainActivity before a new one is
		// built for this notification.
		PendingIntent pend = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pend);
		builder.setAutoCancel(true);
		
		// Id 2 is shared with the second notification below, which then replaces this one instead
		// of being added beside it.
		manager.notify(2, builder.build());
		
		threatDb = new ThreatDatabase(context);
		// Zero or less counts as no threats; with a positive count, the generic notification
		// posted above stays.
		if(threatDb.getThreatCount() <= 0){
			statusText = "Your device is protected.";
			builder = new NotificationCompat.Builder(context); 
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(context.getResources().getString(R.string.app_name));
			builder.setContentText(statusText);
			
			pend = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pend);
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
			
	        manager.notify(2, builder.build());
		}
		threatDb.close();
	}
}
