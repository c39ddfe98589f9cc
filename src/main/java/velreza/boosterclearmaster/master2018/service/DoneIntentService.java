/*
 * Background service that takes a threat count from the "state" extra sent by
 * ScanService.saveResult(). When the intent is null, it reads the count that saveResult() stores
 * under "virus" in the "VX" preferences.
 */
package velreza.boosterclearmaster.master2018.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DoneIntentService extends IntentService {
	private NotificationManager notificationManager;

	public DoneIntentService() {
		super("DoneIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int threatCount = 0;
		notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
		
		if(intent != null){
			threatCount = intent.getIntExtra("state", 0);
		} else {
			SharedPreferences sp = getSharedPreferences("VX", Context.MODE_PRIVATE);
			threatCount = sp.getInt("virus", 0);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY makes the system restart the service after it is killed, without the
		// original intent.
		return START_STICKY;
	}
}
