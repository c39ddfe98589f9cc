package velreza.boosterclearmaster.master2018.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velreza.boosterclearmaster.master2018.free.App;
import velreza.boosterclearmaster.master2018.free.ThreatDatabase;
import velreza.boosterclearmaster.master2018.utils.AppPrefs;

public class ScanService extends Service {
	/** Maintains the list of receiver handlers */
    static ArrayList<Messenger> clients = new ArrayList<Messenger>();
    /** Messenger through which clients register for progress updates */
	final Messenger messenger = new Messenger(new IncomingHandler());
	
	/**
	 * Walks clients backwards so that removing a dead client at i does not skip the next one.
	 */
	final void sendProgress(boolean isFinished){
		// IncomingHandler adds and removes clients on the main thread while a scan sends from its
		// own thread, so both lock the list.
		synchronized(clients){
			for(int i = clients.size() - 1; i >= 0; i--){
				try {
					Bundle b = new Bundle();
					b.putBoolean("c", isFinished);
					// Percent done. For example, currentIndex 4 and totalCount 10 give 50.
					b.putInt("i", (100 * (currentIndex + 1)) / totalCount);
					b.putInt("in", threatCount);
					b.putString("threat_a", timeText);
					if(currentIndex < appList.size()){
						b.putString("f", ((App)appList.get(currentIndex)).getName());
						b.putParcelable("icon", ((BitmapDrawable)((App)appList.get(currentIndex)).getIcon()).getBitmap());
					} else if(currentIndex >= appList.size()){
						// Maps the overall index into pathList, since paths follow the apps. With 20
						// apps, 5 paths and a total of 25, index 22 gives path 2.
						b.putString("f", (String)pathList.get((currentIndex + pathList.size()) - totalCount));
						try {
							Thread.sleep(8);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				
					b.putString("cnt", (currentIndex + 1) + " / " + totalCount);
					b.putBoolean("finished", isFinished);
				
					// Message code 4 carries progress to registered clients.
					Message msg = Message.obtain(null, 4);
					msg.setData(b);
				
					clients.get(i).send(msg);
				} catch (RemoteException e){
					// Only a client that can no longer be reached is dropped.
					if(i < clients.size())
						clients.remove(i);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/** Maintain the Wakelock for the service.
	 * The Wakelock avoids the CPU to sleep in the background, 
	 * to keep it scanning */
	PowerManager pm;
	PowerManager.WakeLock wl;
	
	static boolean running = false;
	public static boolean isRunning(){ return running; }
	
	int currentIndex, totalCount, threatCount;
	int minuteCounter = 0, secondCounter = 0;
	int scanCounter = 0;
	
	Handler handler = new Handler();
	@SuppressWarnings("rawtypes")
	public static List appList, pathList;
	int[][] threatTable;
	
	String timeText = "";
	
	final void checkLists(){		
		Date now = new Date();
		
		if(appList != null)
			appList.size();
		if(pathList != null)
			pathList.size();
	}
	
	/** Updates the progress visually (bars) */
	Runnable updateTask = new ScanUpdater(this);
	
	final void saveResult(boolean allClear){
    	// Stores the threat count before starting DoneIntentService, so that service can read it
    	// back after a restart with a null intent.
    	SharedPreferences sPrefs = getSharedPreferences("VX", MODE_PRIVATE);
    	SharedPreferences.Editor len = sPrefs.edit();

    	len.putInt("virus", threatCount);
		len.commit();

		ThreatDatabase threatDb = new ThreatDatabase(this);
		threatDb.saveThreats(threatTable, threatCount, appList, pathList);
		threatDb.close();

		Intent i = new Intent(ScanService.this, DoneIntentService.class);
		i.putExtra("state", threatCount);
		startService(i);
    }

	public ScanService() {}

	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	public void onCreate() {
		super.onCreate();
		
		String now = (DateFormat.getDateTimeInstance()).format(new Date());
		// The scan date is saved even when the service stops right away because appList is null.
		AppPrefs.saveLastScanDate(getApplicationContext(), now);
		
		// Set before the task starts, since its loop runs only while running is true.
		running = true;
		if(appList != null){
			new ScanTask(this).execute();
		} else {
			stopSelf();
		}
		
        // The timer thread runs until onDestroy clears running.
        new Thread(new ElapsedTimer(this)).start();
	}

	public void onDestroy() {
		super.onDestroy();
		running = false;
	}
}
